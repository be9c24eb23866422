#!/bin/sh
# Run by maven-antrun-plugin (generate-sources) in the project directory; $1 = jetifier class path.
# In:  target/aars/<scope>/*.aar (copied there by maven-dependency-plugin)
# Out: target/aar/<scope>/<name>/ (unpacked); their classes in target/classes (test scope: target/test-classes);
#      target/test-classes/com/android/tools/test_config.properties;
#      target/aapt2/resources.apk and target/generated-sources/r/**/R.java
set -e
A=target/aar T=target/aapt2 GEN=target/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk

# 1. unpack each AAR once (through .tmp, so that a failed step is redone next time);
#    SmartRefreshLayout's bytecode uses android.support.*: jetify its classes.jar to androidx.*
for f in target/aars/*/*.aar; do
  d=$A/${f#target/aars/}; d=${d%.aar}
  [ -d $d ] && continue
  rm -rf $d.tmp && mkdir -p $d.tmp && unzip -q $f -d $d.tmp
  case $d in */refresh-*) java -cp "$1" build/Jetify.java $d.tmp/classes.jar;; esac
  mv $d.tmp $d
done

# 2. AAR classes onto the class paths: compile/runtime scope -> target/classes, test scope -> target/test-classes
for j in $A/compile/*/classes.jar $A/runtime/*/classes.jar; do unzip -qo $j -d target/classes; done
for j in $A/test/*/classes.jar; do unzip -qo $j -d target/test-classes; done

# 3. Robolectric reads resources, manifest and package name from this file on the test class path
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=reels.movie.video
PROPS

# 4. aapt2 (skipped if resources.apk is newer than every input): compile every AAR's res/ and the
#    app's res/, link them all as overlays, the app last so that it wins; R.java for every package
[ -f $T/resources.apk ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $A \
  -newer $T/resources.apk 2>/dev/null | head -1)" ] && exit 0
rm -rf $T $GEN && mkdir -p $T $GEN
RES= PKGS= ASSETS=
for d in $A/*/*; do
  [ -d $d/res ] || continue
  aapt2 compile --dir $d/res -o $T/${d##*/}.zip
  RES="$RES -R $T/${d##*/}.zip"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt2 compile --dir src/main/res -o $T/app.zip
for d in src/main/assets $A/*/*/assets; do [ -z "$(ls -A $d 2>/dev/null)" ] || ASSETS="$ASSETS -A $d"; done
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay $RES -R $T/app.zip $ASSETS \
  --java $GEN --extra-packages "${PKGS#:}:com.welbelor.base" -o $T/resources.apk
