// Stands in for the app's server (test scope): the text, pictures, speech, subtitles and videos its replies hand
// out, made on this machine (javax.imageio; Debian's espeak-ng and ffmpeg run as processes).
package com.bl.twd.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

final class Media {
    private static final int RATE = 22050;
    final File dir;
    private final String filesUrl;
    // name -> how to make it; a file is made when it is first fetched
    private final Map<String, Consumer<File>> makers = new ConcurrentHashMap<>();

    Media(File dir, String filesUrl) {
        this.dir = dir;
        this.filesUrl = filesUrl;
    }

    String url(String name) {
        return filesUrl + name;
    }

    /** The url of a file made on its first download. */
    String lazy(String name, Consumer<File> maker) {
        makers.putIfAbsent(name, maker);
        return url(name);
    }

    File file(String name) {
        File f = new File(dir, name);
        Consumer<File> maker = makers.get(name);
        if (!f.exists() && maker != null) {
            synchronized (maker) {
                if (!f.exists()) {
                    File tmp = new File(dir, "tmp-" + name);
                    maker.accept(tmp);
                    tmp.renameTo(f);
                }
            }
        }
        return f.exists() ? f : null;
    }

    static String hex(String seed) {
        return String.format("%08x", seed.hashCode());
    }

    // 16 bits that follow the seed (its hash, spread so that near seeds differ)
    private static int spread(String seed) {
        return seed.hashCode() * 0x9E3779B1 >>> 16;
    }

    // A colour that follows the seed: the seed picks the hue.
    static int color(String seed) {
        return Color.HSBtoRGB(spread(seed) / 65536f, 0.55f, 0.85f) & 0xffffff;
    }

    /** A small solid picture whose colour follows the seed; ext "png" or "jpg" (the app saves work pictures as .jpg). */
    String image(String seed, int w, int h, String ext) {
        return lazy("img_" + hex(seed) + "_" + w + "x" + h + "." + ext, f -> {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((java.awt.image.DataBufferInt) img.getRaster().getDataBuffer()).getData(), color(seed));
            try {
                ImageIO.write(img, ext, f);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A video of one colour and one tone, both following the seed (ffmpeg lavfi). */
    String video(String seed, int seconds, int w, int h) {
        return lazy("vid_" + hex(seed) + "_" + seconds + "s_" + w + "x" + h + ".mp4", f -> run(null, "ffmpeg", "-y",
                "-f", "lavfi", "-i", String.format("color=c=0x%06X:s=%dx%d:d=%d:r=15", color(seed), w, h, seconds),
                "-f", "lavfi", "-i", "sine=frequency=" + (220 + spread(seed) % 660) + ":duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", "-f", "mp4", f.getPath()));
    }

    /** Music: a tone that beeps, its pitch following the seed (ffmpeg lavfi). */
    String music(String seed, int seconds) {
        return lazy("bgm_" + hex(seed) + "_" + seconds + "s.mp3", f -> run(null, "ffmpeg", "-y", "-f", "lavfi", "-i",
                "sine=frequency=" + (220 + spread(seed) % 660) + ":beep_factor=2:duration=" + seconds,
                "-c:a", "libmp3lame", "-b:a", "48k", "-f", "mp3", f.getPath()));
    }

    /** Speech of the text as mp3 plus its subtitles (one cue a sentence): {mp3 url, srt url}. */
    String[] speech(String text, int speed) {
        String name = "tts_" + hex(text + "|" + speed);
        File mp3 = new File(dir, name + ".mp3");
        synchronized (this) {
            if (!mp3.exists()) {
                writeSpeech(text, speed, mp3, new File(dir, name + ".srt"));
            }
        }
        return new String[]{url(name + ".mp3"), url(name + ".srt")};
    }

    /** The text spoken by espeak-ng (a tone as long as the text when espeak-ng is missing), encoded by ffmpeg. */
    void writeSpeech(String text, int speed, File mp3, File srt) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        StringBuilder cues = new StringBuilder();
        List<String> parts = sentences(text);
        long start = 0;
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            byte[] wav = run(null, "espeak-ng", "-v", "cmn", "-s", "" + Math.max(80, Math.min(400, 175 + speed / 2)), "--stdout", part);
            byte[] samples = wav != null && wav.length > 44 ? Arrays.copyOfRange(wav, dataOffset(wav), wav.length) : tone(part);
            pcm.write(samples, 0, samples.length & ~1);
            long end = start + samples.length / 2 * 1000L / RATE;
            cues.append(i + 1).append('\n').append(time(start)).append(" --> ").append(time(end)).append('\n').append(part).append("\n\n");
            start = end;
        }
        run(pcm.toByteArray(), "ffmpeg", "-y", "-f", "s16le", "-ar", "" + RATE, "-ac", "1", "-i", "pipe:0",
                "-c:a", "libmp3lame", "-b:a", "48k", "-f", "mp3", mp3.getPath());
        if (srt != null) {
            try {
                Files.write(srt.toPath(), cues.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static int dataOffset(byte[] wav) {
        for (int i = 12; i + 8 <= wav.length; i++) {
            if (wav[i] == 'd' && wav[i + 1] == 'a' && wav[i + 2] == 't' && wav[i + 3] == 'a') {
                return i + 8;
            }
        }
        return 44;
    }

    // 0.2 s of a tone per character, then 0.15 s of silence
    private static byte[] tone(String text) {
        int n = RATE * text.length() / 5, gap = RATE * 15 / 100;
        byte[] out = new byte[(n + gap) * 2];
        double f = 220 + (text.hashCode() & 0xff);
        for (int i = 0; i < n; i++) {
            short v = (short) (6000 * Math.sin(2 * Math.PI * f * i / RATE));
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    private static String time(long ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** Runs a tool; its stdout, or null when it could not run or failed. */
    static byte[] run(byte[] stdin, String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = p.getOutputStream()) {
                if (stdin != null) {
                    in.write(stdin);
                }
            }
            byte[] out = p.getInputStream().readAllBytes();
            return p.waitFor() == 0 ? out : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?；;\n])")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        if (list.isEmpty()) {
            list.add(text.isEmpty() ? "。" : text);
        }
        return list;
    }

    // ---- text: no language model here, so the text is composed from the request's own fields ----

    private static final String[] LINES = {
            "说到%s，每个人心里都有自己的答案。",
            "这篇文字用%s的笔调，把%s讲清楚。",
            "先从%s说起，它是理解%s的入口。",
            "第%d点：%s的细节，往往最打动人。",
            "换个角度看%s，日常里就藏着线索。",
            "把%s放进具体的场景，道理就变得可感。",
            "最后，关于%s，值得记住的只有一句：慢慢来，比较快。"};

    /** About `words` characters on the topic, in the style, touching each point. */
    static String write(String topic, String style, int words, List<String> points) {
        StringBuilder sb = new StringBuilder("《").append(topic).append("》\n");
        for (int i = 0; i < LINES.length || sb.length() < words; i++) {
            String point = points.isEmpty() ? topic : points.get(i % points.size());
            String line = LINES[i % LINES.length];
            switch (i % LINES.length) {
                case 1: line = String.format(line, style, topic); break;
                case 2: line = String.format(line, point, topic); break;
                case 3: line = String.format(line, i / LINES.length + 1, point); break;
                default: line = String.format(line, topic);
            }
            sb.append(line).append(i % 3 == 2 ? "\n" : "");
        }
        return sb.toString().trim();
    }

    private static final String[][] SYNONYMS = {{"非常", "十分"}, {"但是", "不过"}, {"因为", "由于"}, {"所以", "因此"},
            {"我们", "咱们"}, {"可以", "能够"}, {"觉得", "认为"}, {"很", "挺"}, {"开始", "着手"}, {"重要", "关键"}};

    /** The content rewritten: words swapped for synonyms; from intensity 50 on, also the sentence order reversed. */
    static String rewrite(String content, int intensity) {
        List<String> parts = sentences(content);
        if (intensity >= 50) {
            java.util.Collections.reverse(parts);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            for (String[] pair : SYNONYMS) {
                s = s.replace(pair[0], pair[1]);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
