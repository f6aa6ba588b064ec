#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). It
#  1. unpacks the AARs that dependency:copy put in target/aar, and puts the classes of each classes.jar and
#     libs/*.jar into target/classes (anew each time, linked from target/aar-classes), which is on every class
#     path of the build;
#  2. copies src/main/java to target/src-main, less the files that build/excluded.txt keeps out of the build;
#  3. runs aapt over src/main/res and the AARs' res/ (copies made readable to aapt1), making R.java for the app,
#     the packages it reads R from and every library, the resource table target/resources.ap_, and the
#     test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-classes $T/generated-sources/r

for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes
  done
  rm -f $T/aar-classes/META-INF/MANIFEST.MF $T/aar-classes/module-info.class
  # aapt1 reads neither <id name=>, android: attrs with a format inside declare-styleable, nor "@id/" to
  # an id defined later in the same layout.
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g'
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'
  fi
  touch "$d/.done"
done

rm -rf $T/classes $T/kotlin-classes && cp -al $T/aar-classes $T/classes
rm -rf $T/src-main
cp -r src/main/java $T/src-main
if [ -f build/excluded.txt ]; then
  sed 's/#.*//' build/excluded.txt | awk 'NF{print $1}' | while read -r f; do rm -f "$T/src-main/$f"; done
fi

[ -f src/main/AndroidManifest.xml ] || exit 0
pkgs=io.carrrot.CarrrotApp:com.gartalia.imagepicker
res=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the first commit holds androidx/cardview/R.java: it stays the one copy
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs="$pkgs:$p"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
rm -rf $T/generated-sources/r/androidx/cardview

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=io.zaldara.carrotquestchat
PROPS
