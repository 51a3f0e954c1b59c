#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources after the AARs are copied
# (target/aar: the app's, target/aar-test: the tests'). Argument: the project's base directory.
# - Unpacks each AAR into a folder beside it and puts its classes.jar (and libs/*.jar) on the
#   class path: the app's into target/classes, the tests' into target/test-classes.
# - Links src/main/res and every AAR's res with Debian's aapt against Debian's framework-res.apk:
#   R.java for the app and each library package into target/generated-sources/r, and the
#   resources apk (with src/main/assets) target/resources.apk.
# - Writes com/android/tools/test_config.properties, which Robolectric reads, on the test class path.
set -euo pipefail
shopt -s nullglob
cd "$1"
target=$PWD/target
app_package=com.fenrario.group.BeautyPlus

for pair in aar:classes aar-test:test-classes; do
    into=$target/${pair#*:}
    mkdir -p "$into"
    for aar in "$target/${pair%%:*}"/*.aar; do
        dir=${aar%.aar}/
        marker=$into/.$(basename "$aar").extracted
        [ -e "$marker" ] && continue
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        for jar in "${dir}"classes.jar "${dir}"libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$into" && jar xf "$jar"); fi
        done
        touch "$marker"
    done
done

# target/generated-res holds raw/respack.bin, the ResMgr pack made by the pom's respack step.
res=(-S src/main/res -S "$target/generated-res")
packages=()
for dir in "$target"/aar/*/; do
    [ -d "${dir}res" ] && res+=(-S "${dir}res")
    # R classes are made for the libraries that have resources (their R.txt lists them).
    if [ -s "${dir}R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

config=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$config")"
{
    echo "android_resource_apk=$target/resources.apk"
    echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
    echo "android_custom_package=$app_package"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > "$config"
