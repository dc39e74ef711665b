#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar (and the
# test-only ones in target/test-aar), then runs Debian's aapt over the app's res/ and the AARs'
# res/ to make R.java for the app and each library, and the resource table app.ap_ that
# Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar-x $t/classes $t/test-aar-classes $t/generated-sources/r $t/ids/values \
    $t/test-classes/com/android/tools

unpack() { # aar, folder its class jars go into
    local x=$t/aar-x/$(basename "$1" .aar)
    [ -d "$x" ] && return
    mkdir -p "$x" && unzip -q -o "$1" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$2" 2>/dev/null || true
    done
    # aapt 10 rejects <id name=".."/> in values and format= on android: attrs in styleables.
    if [ -d "$x/res" ]; then
        find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's/<id name="([^"]+)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    fi
}
for a in $t/aar/*.aar; do unpack "$a" $t/classes; done
for a in $t/test-aar/*.aar; do
    [ -e "$t/aar/$(basename "$a")" ] || unpack "$a" $t/test-aar-classes
done

# Forward @id/x references in library layouts need x declared: declare every id named anywhere.
res=(-S src/main/res)
pkgs=()
for x in $t/aar-x/*/; do
    [ -e "$t/aar/$(basename "$x").aar" ] || continue
    [ -d "$x/res" ] && res+=(-S "$x/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    # The project keeps its own androidx/cardview/R.java.
    [ -s "$x/R.txt" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' src/main/res $t/aar-x/*/res 2>/dev/null | sort -u |
        sed -E 's/@id\/(.*)/<item type="id" name="\1"\/>/'
    echo '</resources>'
} > $t/ids/values/ids.xml
res+=(-S $t/ids)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/app.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.solbefen.in
PROPS
