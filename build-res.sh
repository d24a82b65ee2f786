#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) from the project base dir.
# 1. puts every unpacked AAR's classes.jar (+ libs/*.jar) into target/classes,
#    and the test AARs' (androidx.test:monitor, ...) into target/test-classes;
# 2. runs aapt over src/main/res + every AAR's res, writes R.java for the app
#    and for every AAR package, packages target/resources.ap_ (manifest, res, assets);
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

unjar() {  # unzip a jar's classes into a class dir, without its META-INF
  if unzip -Z1 "$1" | grep -q '^META-INF/'; then unzip -qo "$1" -x 'META-INF/*' -d "$2"
  else unzip -qo "$1" -d "$2"; fi
}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
# maven-dependency-plugin has no 'aar' unarchiver: it copies them, this unpacks them
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done

res=(-S src/main/res)
pkgs=()
for a in "$T"/aars/*.aar; do d=${a%.aar}
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in "$T"/test-aars/*.aar; do d=${a%.aar}
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

app_pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$app_pkg
PROPS
