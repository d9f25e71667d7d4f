#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the AARs' classes into libs/aar-classes.jar, compiles the app's
# and the AARs' resources with Debian's aapt (R classes in target/gen, the resources APK that
# Robolectric loads), then runs Maven with the given goals (default: test; 'prepare' stops before Maven).
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p libs "$T"
[ -f libs/aar-classes.jar ] || { mkdir -p "$T/empty" && jar cf libs/aar-classes.jar -C "$T/empty" .; }
rm -rf "$T/aar"
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory="$T/aar"

rm -rf "$T/aarx" "$T/aar-classes" && mkdir -p "$T/aarx" "$T/aar-classes"
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "$T/aarx/$n" && unzip -qo "$f" -d "$T/aarx/$n"
  for j in "$T/aarx/$n/classes.jar" "$T/aarx/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*' >/dev/null 2>&1
  done
done
jar cf libs/aar-classes.jar -C "$T/aar-classes" .

# Resources: the app's first, then each AAR's; old support-library AARs stay out (their attrs clash).
res=(-S src/main/res)
pkgs=()
for d in "$T"/aarx/*/; do
  case "$d" in *ucrop*|*core-0.9.6.0*|*library-1.3*|*materialish*|*monitor*|*espresso*) continue;; esac
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$p")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
extra="com.drarovia.resources:com.drarovia.jndproduce:com.drarovia.jndstorage:com.drarovia.purchase:com.drarovia.jndsale:com.drarovia.jndsystem:com.drarovia.jndproductionrelate:com.drarovia.jndqualityrelate:com.gallatix.jndproductstandard:com.raltelin.asenbase:com.drarovia.jndtableform:com.drarovia.api:am.widget.wraplayout"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do extra="$extra:$p"; done
rm -rf "$T/gen.new" && mkdir -p "$T/gen.new"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/gen.new" -F "$T/resources.ap_.new"
rm -rf "$T/gen" && mv "$T/gen.new" "$T/gen" && mv "$T/resources.ap_.new" "$T/resources.ap_"

mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.drarovia.zhuangsu
PROPS

[ "${1:-}" != prepare ] || exit 0
[ $# -gt 0 ] || set -- test
mvn -B "$@"
