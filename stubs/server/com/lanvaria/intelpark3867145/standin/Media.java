// Stand-in for the parking backend and video host (a server that commands gates: no gate hardware): generated media bytes.
package com.lanvaria.intelpark3867145.standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** Snapshots, HLS playlists, MPEG-TS segments and archive MP4 bodies, all generated on request. */
final class Media {
    static final int LIVE_SEGMENT = 2, LIVE_WINDOW = 5, ARCHIVE_SEGMENT = 10;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

    static { System.setProperty("java.awt.headless", "true"); }

    private Media() {}

    /** A solid-colour picture (colour from the id) with the id and the current time, so each refresh differs. */
    static byte[] snapshot(String id, String format) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.55f));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(id, 16, 70);
        g.drawString(LocalTime.now().format(CLOCK), 16, 110);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** Live playlist: a sliding window of the last complete segments, named by their start second; no ENDLIST. */
    static String livePlaylist(long nowSec, String query) {
        long seq = nowSec / LIVE_SEGMENT - LIVE_WINDOW;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + LIVE_SEGMENT
                + "\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long i = seq; i < seq + LIVE_WINDOW; i++)
            sb.append("#EXTINF:").append(LIVE_SEGMENT).append(".0,\n").append(i * LIVE_SEGMENT).append(".ts").append(query).append('\n');
        return sb.toString();
    }

    /** VOD playlist for [from, to) in ARCHIVE_SEGMENT pieces, ended with ENDLIST. */
    static String archivePlaylist(long from, long to, String query) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:"
                + ARCHIVE_SEGMENT + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (long t = from; t < to; t += ARCHIVE_SEGMENT)
            sb.append("#EXTINF:").append(Math.min(ARCHIVE_SEGMENT, to - t)).append(".0,\n").append(t).append(".ts").append(query).append('\n');
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /**
     * A structurally valid MPEG-TS stream: PAT, PMT (one H.264 stream on PID 0x100) and null packets.
     * It carries no PES data, so there is nothing to decode.
     */
    static byte[] tsSegment() {
        byte[] ts = new byte[188 * 10];
        java.util.Arrays.fill(ts, (byte) 0xff);
        int[] pat = {0x00, 0xB0, 13, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00};
        int[] pmt = {0x02, 0xB0, 18, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00, 0x1B, 0xE1, 0x00, 0xF0, 0x00};
        section(ts, 0, 0x0000, pat);
        section(ts, 188, 0x1000, pmt);
        for (int p = 2; p < 10; p++) {
            int o = p * 188;
            ts[o] = 0x47; ts[o + 1] = 0x1F; ts[o + 2] = (byte) 0xFF; ts[o + 3] = 0x10;
        }
        return ts;
    }

    private static void section(byte[] ts, int o, int pid, int[] sec) {
        ts[o] = 0x47; ts[o + 1] = (byte) (0x40 | pid >> 8); ts[o + 2] = (byte) pid; ts[o + 3] = 0x10; ts[o + 4] = 0;
        for (int i = 0; i < sec.length; i++) ts[o + 5 + i] = (byte) sec[i];
        int crc = -1;
        for (int i = 0; i < sec.length; i++) {
            crc ^= sec[i] << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) ts[o + 5 + sec.length + i] = (byte) (crc >>> (24 - 8 * i));
    }

    /** Archive body size: 1 KB per requested second, capped at 8 MB. */
    static long mp4Length(long durationSec) {
        return Math.max(64, Math.min(durationSec * 1024, 8L << 20));
    }

    /** An ftyp box, then one free box filling the rest with zeros: boxes parse, but there is no movie. */
    static void writeMp4(OutputStream out, long length) throws IOException {
        byte[] head = new byte[32];
        put(head, 0, 24, "ftyp"); ascii(head, 8, "isom"); head[14] = 2; ascii(head, 16, "isom"); ascii(head, 20, "mp41");
        put(head, 24, length - 24, "free");
        out.write(head);
        byte[] zeros = new byte[64 * 1024];
        for (long left = length - head.length; left > 0; left -= zeros.length) out.write(zeros, 0, (int) Math.min(left, zeros.length));
    }

    private static void put(byte[] b, int o, long size, String type) {
        for (int i = 0; i < 4; i++) b[o + i] = (byte) (size >>> (24 - 8 * i));
        ascii(b, o + 4, type);
    }

    private static void ascii(byte[] b, int o, String s) {
        for (int i = 0; i < s.length(); i++) b[o + i] = (byte) s.charAt(i);
    }
}
