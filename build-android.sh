#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aar/main
# and target/aar/test: unpacks their classes beside the app's (Maven puts no AAR on a class path),
# makes R with Debian's aapt from the app's and the libraries' resources, and tells Robolectric
# where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")"
target=target
res_args=()
packages=()
for scope in main test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=org.dravirex.rhythmsoflife
EOF
