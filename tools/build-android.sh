#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources). Does the Android part of the build:
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar/{main,test};
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or
#     target/test-classes (test-only AARs such as androidx.test:monitor) so javac and surefire see them;
#  3. runs aapt v1 over the app res + every AAR res, generating R.java for the app package,
#     the app's own extra packages and every AAR package that has resources, plus target/resources.ap_;
#  4. writes com/android/tools/test_config.properties for Robolectric's binary-resources mode.
set -euo pipefail
BASE=$1; TARGET=$2; OWN_EXTRA=${3:-}; COMPILE_SET=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
EXPL=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/aapt
mkdir -p "$EXPL" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
[ -n "$OWN_EXTRA" ] && EXTRA+=("$OWN_EXTRA")
explode() { # $1 = aar, $2 = classes destination
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$EXPL/$name
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -f "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
  echo "$d"
}
declare -A MAIN_SEEN=()
for aar in "$TARGET"/aar/main/*.aar; do
  MAIN_SEEN[$(basename "$aar")]=1
  d=$(explode "$aar" "$TARGET/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && EXTRA+=("$p")
  fi
done
for aar in "$TARGET"/aar/test/*.aar; do
  [ -n "${MAIN_SEEN[$(basename "$aar")]:-}" ] && continue
  explode "$aar" "$TARGET/test-classes" >/dev/null
done

# jetifier: old support-library references (arouter-api, rxlifecycle-components, materialedittext) -> androidx
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
     --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED \
     "$BASE/tools/Jetify.java" "$TARGET/tools/jetifier-core.jar" "$TARGET/classes"

# aapt2-era syntax in AAR values files -> aapt v1 syntax
LIB_RES=("${RES_ARGS[@]:2}")
java "$BASE/tools/AarResFix.java" $(printf '%s\n' "${LIB_RES[@]}" | grep -v '^-S$')

# the compile set (pom property app.compileSet) and the route tables filtered to it
java "$BASE/tools/CompileSet.java" "$BASE/src/main/java" "$TARGET/generated-sources/app" "$COMPILE_SET"

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA_JOINED" -A "$BASE/src/main/assets" \
  -F "$TARGET/resources.ap_"

APP_PKG=$(pkg_of "$MANIFEST")
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-android: ${#EXTRA[@]} R packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
