#!/usr/bin/env bash
# Android build steps Maven has no plug-in for: unpack the AARs, link the resources with aapt
# (R.java and the resource apk Robolectric loads), and put the AARs' classes on the class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
step=$1

unpack() { # $1 = folder of .aar files, $2 = where each goes
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$2/$(basename "$aar" .aar)"
        [ -d "$d" ] && continue
        [ "$1" != $T/aar/test ] || [ ! -e "$T/aar/main/$(basename "$aar")" ] || continue
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        if [ -d "$d/res" ]; then
            # aapt v1 rejects three aapt2-isms: rewrite the unpacked copies
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    done
}

case "$step" in
unpack)
    unpack $T/aar/main $T/aar/x
    unpack $T/aar/test $T/aar/xt
    res=() pkgs=()
    for d in $T/aar/x/*/; do
        [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
    done
    rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        "${assets[@]}" -I "$2" -J $T/generated-sources/r -F $T/resources.ap_ \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
    ;;
classes)
    mkdir -p $T/classes $T/test-classes
    for d in $T/aar/x/*/; do
        jar=$d/classes.jar
        [ -f "$d/classes-x.jar" ] && jar=$d/classes-x.jar
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
        for l in "$d"/libs/*.jar; do [ -f "$l" ] && unzip -q -o "$l" -d $T/classes -x 'META-INF/*'; done
    done
    for d in $T/aar/xt/*/; do
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
    done
    ;;
esac
