#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR that target/aar holds, puts its
# classes into target/classes, compiles the resources with Debian's aapt (R classes for the app and
# for each library package) and writes the config through which Robolectric finds them.
set -euo pipefail
target=$(realpath "$1")
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/unpacked" "$target/classes/com/android/tools" "$target/generated-sources/r"
res_dirs=(-S "$root/src/main/res")
packages=com.applovin.sdk
for aar in "$target"/aar/*.aar; do
    dir="$target/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -oq "$aar" -d "$dir"
        # aapt 1 knows no <id> tag
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -oq "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
    "${res_dirs[@]}" -I "$framework" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dormelin.weightloss.pedometerwalking
PROPS
