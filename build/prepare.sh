#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin does before compiling: fetches and unpacks the AARs
# (Jetifier on those still on the support library), runs the data-binding layout step, makes R with
# aapt, writes BuildConfig, and points Robolectric at the manifest and resources.
# Run by Maven in generate-sources (pom.xml); usage: build/prepare.sh PROJECT_DIR
set -euo pipefail
base=$(cd "$1" && pwd)
out=$base/target/android
gen=$base/target/generated-sources
pkg=co.norrilin.performance
framework=/usr/share/android-framework-res/framework-res.apk
mvn_q="mvn -q -B"
[ -n "${MAVEN_REPO_LOCAL:-}" ] && mvn_q="$mvn_q -Dmaven.repo.local=$MAVEN_REPO_LOCAL"

rm -rf "$out" "$gen/r" "$gen/databinding-base" "$gen/databinding-impl" "$gen/buildconfig"
mkdir -p "$out/aar" "$out/lib" "$base/target/classes" "$gen/r" "$gen/buildconfig/${pkg//.//}"

# The libraries and the build tools.
$mvn_q -f "$base/build/android/pom.xml" dependency:copy-dependencies -DoutputDirectory="$out/aar"
$mvn_q -f "$base/build/tools/pom.xml" dependency:build-classpath -Dmdep.outputFile="$out/tools.cp"
tools=$(cat "$out/tools.cp")
$mvn_q -f "$base/build/parcelize/pom.xml" package -Dout="$out"

# Unpack each AAR; Jetifier rewrites those that still name android.support classes.
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/lib/$name
  mkdir -p "$dir"
  (cd "$dir" && unzip -q -o "$aar")
  if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a 'android/support/v[47]\|android/support/media\|android/support/annotation' >/dev/null; then
    case "$name" in core-*) ;; *)
      java -cp "$tools" "$base/build/Jetify.java" "$aar" "$out/aar-jetified.aar" 2>/dev/null
      rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -q -o "$out/aar-jetified.aar")
      rm -f "$out/aar-jetified.aar" ;;
    esac
  fi
  # aapt 10 reads no <id name="x"/> inside <resources>.
  if [ -d "$dir/res" ]; then
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
  fi
done

# Every AAR's classes go into the output folder, which the compilers and the tests have on their class
# path (a dependency on a jar made here would be resolved before this script runs).
for jar in "$out"/lib/*/classes.jar "$out"/lib/*/libs/*.jar; do
  [ -f "$jar" ] && (cd "$base/target/classes" && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
done

# Data binding: strip the expressions from the layouts, write layout info and the XxxBinding classes.
java -cp "$tools" "$base/build/LayoutBindings.java" "$pkg" "$base/src/main/res" "$out/res" \
  "$out/databinding/layout-info" "$gen/databinding-base" "$out/databinding/class-log" \
  "$out/lib/databinding-adapters-9.0.0/data-binding"

# R for the app, for the flavor's package and for every library with resources; the resource apk.
res_args=(-S "$out/res")
packages=$pkg.pegadaian
for dir in "$out"/lib/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$lib_pkg
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$gen/r" --extra-packages "$packages" -F "$out/resources.ap_"

cat > "$gen/buildconfig/${pkg//.//}/BuildConfig.java" <<EOF
package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "pegadaian";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

# Robolectric reads the manifest and resources named here.
mkdir -p "$base/target/generated-test-resources/com/android/tools"
cat > "$base/target/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
EOF
