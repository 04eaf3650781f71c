#!/usr/bin/env bash
# The data-binding annotation processor, run after Kotlin as the Android Gradle plugin runs it: generates the
# XxxBindingImpl classes, BR, the mappers and the callback classes into target/generated-sources/
# databinding-impl, which javac then compiles. The first commit holds 11 Impl classes and the app's
# DataBinderMapperImpl: those are the ones compiled, so the processor's copies of them are dropped.
# Run by Maven in compile (pom.xml); usage: build/bindings.sh PROJECT_DIR CLASSPATH
set -euo pipefail
base=$(cd "$1" && pwd)
cp=$2
out=$base/target/android
gen=$base/target/generated-sources
db=$out/databinding
rm -rf "$gen/databinding-impl" "$db/processor-classes" "$db/aar-out"
mkdir -p "$gen/databinding-impl" "$db/processor-classes" "$db/aar-out"
find "$base/src/main/java" "$gen/r" "$gen/databinding-base" "$gen/buildconfig" -name '*.java' \
  ! -name '*BindingImpl.java' ! -name DataBinderMapperImpl.java > "$db/sources.txt"
# The binding adapters written in Kotlin are compiled already: javac reads their annotations from the
# class files when it is given their names (Gradle's kapt would give it Java stubs instead).
(cd "$base/target/classes" && grep -rla --include='*.class' 'Landroidx/databinding/Binding\(Adapter\|Methods\|Conversion\);' co |
  sed 's#\.class$##; s#/#.#g' >> "$db/sources.txt") || true
javac -proc:only -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options \
  -processorpath "$(cat "$out/tools.cp")" \
  -processor android.databinding.annotationprocessor.ProcessDataBinding \
  -classpath "$cp" -s "$gen/databinding-impl" -d "$db/processor-classes" \
  -Aandroid.databinding.modulePackage=co.norrilin.performance \
  -Aandroid.databinding.artifactType=APPLICATION \
  -Aandroid.databinding.minApi=21 \
  -Aandroid.databinding.layoutInfoDir="$db/layout-info" \
  -Aandroid.databinding.classLogDir="$db/class-log" \
  -Aandroid.databinding.dependencyArtifactsDir="$out/lib/databinding-adapters-9.0.0/data-binding" \
  -Aandroid.databinding.aarOutDir="$db/aar-out" \
  -Aandroid.databinding.exportClassListOutFile="$db/class-list.txt" \
  -Aandroid.databinding.enableV2=1 -Aandroid.databinding.incremental=0 \
  -Aandroid.databinding.isTestVariant=0 -Aandroid.databinding.enableForTests=0 \
  -Aandroid.databinding.printEncodedErrorLogs=0 -Aandroid.databinding.enableDebugLogs=0 \
  @"$db/sources.txt"
(cd "$base/src/main/java" && find . -name '*BindingImpl.java' -o -name 'DataBinderMapperImpl.java') |
  while read -r given; do rm -f "$gen/databinding-impl/$given"; done
