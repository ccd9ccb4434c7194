#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars: their classes go into target/classes
# (androidx.test's into target/aar-test-classes), their resources are compiled with the app's own by
# Debian's aapt into R classes (target/generated-sources/r) and a resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-res $t/generated-sources/r
mkdir -p $t/classes $t/aar-test-classes $t/aar-res $t/generated-sources/r $t/test-config/com/android/tools
packages=()
res_args=(-S src/main/res)
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-res/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    dest=$t/classes
    case "$name" in monitor-*|espresso-*) dest=$t/aar-test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ "$dest" = "$t/classes" ]; then
        # aapt 1 rejects <id name=".."/> and doesn't know android:lStar (API 31).
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
        res_args+=(-S "$dir/res")
        packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dordano.iptv.standalone
PROPS
