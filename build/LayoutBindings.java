/*
 * Runs the layout step and then base-class generation in one process, with one JavaFileWriter
 * shared by both, so every generated source lands under BASE_JAVA_OUT. The order is fixed:
 * processResources, then writeLayoutInfoFiles fills INFO_DIR, and only then are those .xml files
 * listed for BaseDataBinder. Arguments are read by position, so fewer than seven ends in
 * ArrayIndexOutOfBoundsException.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the data-binding compiler's layout step, as the Android Gradle plugin would: strips the binding
 * expressions out of the layouts (for aapt), writes the layout-info files that the annotation processor
 * reads, and generates the abstract XxxBinding base classes.
 *
 * Usage: java -cp <databinding-compiler class path> LayoutBindings.java PACKAGE RES_IN RES_OUT INFO_DIR
 *        BASE_JAVA_OUT LOG_DIR DEPENDENCY_ARTIFACTS_DIR
 */
public class LayoutBindings {
    public static void main(String[] args) throws Exception {
        String pkg = args[0];
        // Relative paths are resolved once against the working directory, so every path given to
        // the compiler is absolute.
        File resIn = new File(args[1]).getAbsoluteFile();
        File resOut = new File(args[2]).getAbsoluteFile();
        File infoDir = new File(args[3]).getAbsoluteFile();
        File javaOut = new File(args[4]).getAbsoluteFile();
        File logDir = new File(args[5]).getAbsoluteFile();
        File artifacts = new File(args[6]).getAbsoluteFile();
        JavaFileWriter writer = new JavaFileWriter() {
            @Override
            public void writeToFile(String canonicalName, String contents) {
                // Maps a canonical name to a path, for example a.b.MainBinding becomes
                // javaOut/a/b/MainBinding.java.
                File file = new File(javaOut, canonicalName.replace('.', '/') + ".java");
                // Files.write does not create missing directories, so the package folders are made
                // first.
                file.getParentFile().mkdirs();
                try {
                    Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // The override declares no checked exception, so a failed write is rethrown
                    // unchecked and ends the run.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void deleteFile(String canonicalName) {
                new File(javaOut, canonicalName.replace('.', '/') + ".java").delete();
            }
        };
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, file -> file, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, resIn, resOut), false, true);
        infoDir.mkdirs();
        processor.writeLayoutInfoFiles(infoDir);

        List<File> infoFiles = new ArrayList<>();
        // Only .xml files directly inside INFO_DIR are collected; listFiles gives null when the
        // directory cannot be listed.
        File[] listed = infoDir.listFiles((dir, name) -> name.endsWith(".xml"));
        if (listed != null) Collections.addAll(infoFiles, listed);
        logDir.mkdirs();
        LayoutInfoInput.Args inputArgs = new LayoutInfoInput.Args(infoFiles, Collections.emptyList(), infoDir,
                Collections.emptyList(), artifacts, logDir, pkg, false, null, true, false, true);
        // The lambda returns the module package whatever the layout-info package is, and
        // generateAll writes through the shared writer.
        new BaseDataBinder(new LayoutInfoInput(inputArgs), (modulePackage, layoutInfoPackage) -> modulePackage)
                .generateAll(writer);
    }
}
