#!/usr/bin/env bash
# Called by Maven (pom.xml) before compiling: unpacks the AARs that Maven copied under target/,
# compiles their res/ with src/main/res and src/main/assets into R.java and a resource apk with
# Debian's aapt, and tells Robolectric where the manifest and that apk are.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=()
packages=()
# The main AARs come first, so an AAR copied for both scopes lands in target/classes.
for aar in "$t"/aar-main/*.aar "$t"/aar-test/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        "$t"/aar-main/*) out="$t/classes" ;;
        *) out="$t/test-classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
        # Debian's aapt reads ids only in the older <item type="id"> form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.apk" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.eltara.girlfriend_mod_mcpe
EOF
