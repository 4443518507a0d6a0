#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that Maven copied under target/aar, puts
# their classes on the class path, makes R for the app and the libraries with Debian's aapt, packs
# the resources and assets into target/resources.ap_, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack_classes() { # $1: an unpacked AAR, $2: where its classes go
    local jar
    for jar in "$1/classes.jar" "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
}

for aar in $(find "$target/aar" -name '*.aar'); do
    mkdir -p "${aar%.aar}" && (cd "${aar%.aar}" && jar xf "$aar")
done

resources=()
packages=()
while read -r aar; do
    unpack_classes "$aar" "$target/classes"
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
        resources+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
    fi
done < <(find "$target/aar/main" -name AndroidManifest.xml -printf '%h\n' | sort)

while read -r aar; do
    unpack_classes "$aar" "$target/test-classes"
done < <(find "$target/aar/test" -name AndroidManifest.xml -printf '%h\n' 2>/dev/null)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixlerel.dev18615.app832728
EOF
