import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Build-time tool: packs the files under IN/<folder>/<file> into the raw resource that
 * UtilsLib/ResMgr reads. Layout: a little-endian entry count, then one 72-byte record per file
 * (32-byte NUL-padded folder, 32-byte NUL-padded file name, int size, int offset), then the file
 * data. Offsets count from the start of the pack. Folders and files go in name order.
 * Usage: java PackWriter.java IN OUT
 */
public class PackWriter {

    public static void main(String[] args) throws IOException {
        List<File> files = new ArrayList<>();
        File[] folders = new File(args[0]).listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            File[] inFolder = folder.listFiles(File::isFile);
            Arrays.sort(inFolder);
            files.addAll(Arrays.asList(inFolder));
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int dataStart = 4 + 72 * files.size();
        header.write(int2Bytes(files.size()));
        for (File file : files) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            header.write(name(file.getParentFile().getName()));
            header.write(name(file.getName()));
            header.write(int2Bytes(bytes.length));
            header.write(int2Bytes(dataStart + data.size()));
            data.write(bytes);
        }
        File out = new File(args[1]);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            header.writeTo(os);
            data.writeTo(os);
        }
    }

    static byte[] int2Bytes(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    static byte[] name(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 32) {
            throw new IllegalArgumentException("Name longer than 32 bytes: " + s);
        }
        return Arrays.copyOf(b, 32);
    }
}
