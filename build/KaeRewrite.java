/*
 * Copies a jar entry by entry and passes every .class entry through rewrite, which walks the class
 * file's constant pool and changes only its Utf8 strings. No pool entry is added or removed, so
 * every pool index used later in the class stays valid. That is why the bytes after the pool are
 * copied unchanged.
 */
import java.io.*;
import java.util.zip.*;

/**
 * Build step: the registry's kotlin-android-extensions compiler plugin is built for the shaded
 * kotlin-compiler-embeddable, while kotlin-maven-plugin runs the unshaded compiler. This copies the
 * plugin jar with org/jetbrains/kotlin/com/intellij renamed to com/intellij in every class's
 * constant pool, and with the "no longer supported" report of AndroidComponentRegistrar lowered from
 * ERROR to WARNING (from Kotlin 1.8 on it stops the build, though the plugin still registers).
 * Usage: java KaeRewrite.java in.jar out.jar
 */
public class KaeRewrite {
    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Only the registrar's Companion class gets the severity change; every other
                    // class gets the package rename alone.
                    data = rewrite(data, e.getName().endsWith("AndroidComponentRegistrar$Companion.class"));
                }
                // A fresh ZipEntry carries only the name, so size and compression are worked out
                // again for the possibly changed bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
    }

    static byte[] rewrite(byte[] cls, boolean severity) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The first int is the magic number, the second the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool slots run from 1 to count-1. Tags 5 and 6, long and double constants, take two
        // slots, hence the extra i++.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Both forms are renamed: the slash form in internal names and descriptors,
                    // for example Lorg/jetbrains/kotlin/com/intellij/openapi/project/Project; to
                    // Lcom/intellij/openapi/project/Project;, and the dotted form in strings.
                    String s = in.readUTF()
                            .replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                            .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
                    out.writeUTF(severity && s.equals("ERROR") ? "WARNING" : s);
                    break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: out.writeShort(in.readUnsignedShort());
            }
        }
        in.transferTo(out);
        return buf.toByteArray();
    }
}
