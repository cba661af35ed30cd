/*
 * Drives text-to-speech synthesis for one task at a time and leaves engine-specific work to
 * subclasses. startTask binds the task, normalizes and cleans its title, loads a delay sound and
 * resets its counters, then calls the subclass hooks prepareSplit and synthesizeChunk. Later
 * chunks run through startSynthesis on a thread pool until cancellation or, in segmented mode, the
 * retry limit. Text is split at "[N秒]" pause markers into segments that carry a delay in seconds.
 * Output collects in a hidden ".synthesizer.mp3" in the tmp directory, which finishSynthesis
 * measures and encryptOutput encodes; setCallback must come before startTask because only
 * cancelSynthesis checks the callback for null.
 */
package com.bl.twd.anchor;

import android.content.Context;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.MediaPlayerUtil;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.ControlQueue;
import com.bl.twd.utils.EmojiFilter;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractVoiceSynthesizer {
    public static final int CODE_ERROR = 10001;
    public static final int CODE_OK = 10000;
    /**
     * Static, so it is shared by every instance; startTask resets it to 0 for all of them.
     */
    public static int sequenceIndex;
    public static int maxSliceLength = 300;
    public int bytesWritten;
    protected SynthesisCallback callback;
    public boolean cancelled;
    public int charOffset;
    public boolean completed;
    public boolean enabled = true;
    public boolean encrypted = false;
    /**
     * Set to 3 by startTask; synthesizeNext compares retryCount against it only in segmented mode.
     */
    public int maxRetries;
    public int position;
    public int remainingFiles = 0;
    public int retryCount;
    public int segmentCount;
    public boolean segmented = false;
    public boolean splitMode = false;
    public SynthesisTask task;
    public boolean ready = false;
    public int totalChars;
    public int writeIndex;
    protected Context appContext;
    public String currentTaskId = "";
    protected boolean active = true;
    protected int tmpFileCount = 0;
    boolean stopped = false;
    /**
     * Bytes of delay.mp3, loaded by startTask and written as a repeated unit by writeAudioChunk.
     */
    byte[] audioBuffer;
    protected int fileIndex = 0;
    protected int chunkIndex = 0;
    protected AnchorManager voiceManager;
    protected int progress;
    protected String inputText;
    protected String text;
    protected AnchorInfo subtitleBuilder;
    /**
     * Recreated on each startTask; findSplitLength fills it with pause values and consumes them in
     * text order.
     */
    ControlQueue pauseQueue;
    /**
     * Cleared and rebuilt by each call to either split method.
     */
    protected List<SplitText> segments = new ArrayList<>();
    String voiceName;
    int lastSegmentIndex = -1;
    boolean hasError = false;

    /**
     * The voice id is read once here, so voiceName and the rawFilePath choice stay fixed for this
     * instance even if the setting later changes.
     */
    public AbstractVoiceSynthesizer(Context context) {

        voiceManager = AnchorManager.getInstance();
        appContext = context;
        subtitleBuilder = voiceManager.findAnchorById(
                CommonSetting.instance().getVoicePersonId());
        voiceName = CommonSetting.instance().getVoicePersonId();
    }

    public static String collapseSpaces(String text) {

        // The pattern is compiled on every call. Any run of whitespace, tabs and newlines
        // included, becomes one space, so "a \t\n b" gives "a b".
        Pattern crlf = Pattern.compile("\\s+");
        return crlf.matcher(text).replaceAll(" ");
    }

    /**
     * Maps line breaks, the non-breaking space and the ideographic space to spaces, strips the
     * literal "|&|" marker, collapses whitespace and finally filters emoji.
     */
    public static String normalizeText(String text) {
        try {
            text = text.replaceAll("\n", " ");
            // Because "\n" was replaced first, a "\r\n" pair arrives here as "\r " and is folded
            // into one space by collapseSpaces.
            text = text.replaceAll("\r\n", " ");
            text = text.replaceAll("\u00a0", " ");
            text = text.replaceAll("\u3000", " ");
            text = text.replaceAll("\\|&\\|", "");
            text = collapseSpaces(text);
        } catch (Exception e) {
        }
        // A failure in the replacements is swallowed, so the emoji filter then gets the text as
        // far as it was processed.
        return EmojiFilter.filterEmoji(text);
    }

    private void checkTaskDone(HashMap<String, Object> m, String taskId) {

        // Finishes only when the event belongs to the current task and the output file already
        // exists; otherwise the event is ignored.
        if (taskId.equals(currentTaskId) &&
                FileUtil.isExist(synthFilePath())) {
            finishSynthesis();
        }
    }

    private void loadDelayAudio() {
        File srcfile = new File(CommonConfig.getSignPath() + "delay.mp3");
        final byte[] bytes = AbstractVoiceSynthesizer.readFileBytes(srcfile);

        audioBuffer = bytes;
    }

    /**
     * Reads the file with one read call into an array sized by file.length(). A missing file has
     * length 0, so after printing the FileNotFoundException the result is an empty array.
     */
    public static byte[] readFileBytes(File file) {
        byte[] b = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(b);
            in.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return b;
    }

    public String mixPcmPath() {
        return CommonConfig.getVoiceDataPath() + "mix.pcm";
    }

    public void setText(String text) {

        // inputText keeps the normalized text and is the denominator in calcProgress; text holds
        // the version with punctuation turned into commas.
        inputText = normalizeText(text);
        this.text = cleanText(inputText, true);
    }

    public void bindTask(SynthesisTask task) {

        this.task = task;
        // japaneseLabel gets a timestamp that encryptOutput later uses as the base name of the
        // encoded file.
        task.offset = 1;
        task.mandarinName = CommonSetting.instance().getVoicePersonName();
        task.language = DateTimeUtils.getFileName();
        task.japaneseLabel = DateTimeUtils.getTimestamp();
        if (this.splitMode) {
            try {
                // In split mode this counts files already in the tmp directory, not counting the
                // synthesized output itself; for example, 4 files including .synthesizer.mp3 give
                // 3, and the result never drops below 0.
                List<File> files = FileUtil.readfile(CommonConfig.getTmpPath());
                remainingFiles = files.size() > 0 ? files.size() : 0;
                if (FileUtil.isExist(synthFilePath())) {
                    remainingFiles--;
                    if (remainingFiles < 0) {
                        remainingFiles = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            remainingFiles = 0;
        }

    }

    /**
     * Called by startTask after all counters are reset and right before the first synthesizeChunk.
     */
    public abstract void prepareSplit();

    /**
     * Makes sure the tmp directory exists, then removes only the synthesized output file.
     */
    public void cleanTempFiles() {

        File tmpPath = new File(CommonConfig.getTmpPath());
        if (!tmpPath.exists()) {
            tmpPath.mkdirs();
        }

        FileUtil.delFile(synthFilePath());
    }

    /**
     * Works like splitTextWithPauses, except that long pieces are cut with
     * StringUtil.splitLongText2.
     */
    protected int splitTextWithPausesAlt(String str, int maxLength) {
        String text = str;
        text = EmojiFilter.filterEmoji(text);
        segments.clear();
        int sliceCount = 0;
        // Matches one or more adjacent markers such as "[2秒]" or "[0.5秒]"; the unescaped dot lets
        // any single character sit between the two digit groups.
        Pattern pattern = Pattern.compile("(\\[(\\d+(.\\d+)?)秒\\])+");
        Matcher matcher = pattern.matcher(text);
        // Splitting on the same pattern keeps content[i] in step with the i-th marker run, so
        // content[i] is the text in front of it.
        String[] content = text.split("(\\[(\\d+(.\\d+)?)秒\\])+");
        int i = 0;
        while (matcher.find()) {
            SplitText splitText = new SplitText();
            splitText.setIndex(i);
            // Splitting on 秒 and brackets leaves the numbers among empty pieces, which are
            // skipped; "[1秒][0.5秒]" sums to a delay of 1.5.
            String[] temp = matcher.group().split("[秒\\[\\]]");
            float delay = 0;
            for (String time : temp) {
                if (!StringUtil.isEmpty(time)) {
                    delay += Float.parseFloat(time);
                }
            }
            if (StringUtil.isEmpty(cleanText(content[i], true).replace(",", "").trim())) {
                // For "a[1秒],[2秒]b" the pieces are "a", "," and "b": "a" gets delay 1, and ","
                // cleans to empty at i = 1, so i - 1 > 0 fails and its 2 seconds are lost.
                if (i - 1 > 0 && !segments.isEmpty()) {
                    SplitText prev = segments.get(segments.size() - 1);
                    prev.setDelay(prev.getDelay() + delay);
                }
            } else {
                List<String> cuts = StringUtil.splitLongText2(content[i], maxLength);
                if (!cuts.isEmpty()) {
                    splitText.setTexts(cuts);
                    splitText.setDelay(delay);
                    segments.add(splitText);
                    sliceCount = sliceCount + splitText.getTexts().size();
                    // The delay frame is the running slice total, so the pause follows that slice;
                    // a first segment of 3 slices gets 3, and a next one of 2 gets 5.
                    splitText.setDelayFrame(sliceCount);
                }

            }
            i++;
        }
        // Only text after the last marker reaches this point; String.split drops a trailing empty
        // piece, so text ending in a marker adds no tail segment.
        if (i < content.length) {
            SplitText splitText = new SplitText();
            splitText.setDelay(0);
            splitText.setTexts(StringUtil.splitLongText2(content[i], maxLength));
            splitText.setIndex(i);
            segments.add(splitText);
            sliceCount = sliceCount + splitText.getTexts().size();
        }
        return sliceCount;

    }


    public void onTaskProgress(HashMap<String, Object> map, int i) {
        // In split mode finish is reported at once; otherwise i > 1 waits for the matching task id
        // and an existing output file, while i <= 1 copies chunk .0.mp3 (the mp3FilePath(0) name)
        // into the output and finishes.
        if (splitMode) {
            callback.onFinish(0, "");
        } else {
            if (i > 1) {
                if (!segmented) {
                    callback.onStep(1);
                }
                // The map must hold the task id as a String under "taskId".
                String taskId = (String) map.get("taskId");
                checkTaskDone(map, taskId);
            } else {
                final String path = CommonConfig.getTmpPath() + ".0.mp3";
                FileUtil.copyFile(path, synthFilePath());
                if (!segmented) {
                    callback.onStep(1);
                }
                finishSynthesis();
            }
        }
    }

    /**
     * Writes audioBuffer length times, so length 3 writes the delay sound three times. With a null
     * stream it opens the output file, truncating it, and closes it afterwards; a stream passed in
     * is left open for the caller. A failed write is printed and the loop goes on.
     */
    protected void writeAudioChunk(FileOutputStream audioOut, int length) {
        boolean opened = audioOut == null;
        for (int i = 0; i < length; i++) {
            try {
                if (audioOut == null) {
                    audioOut = new FileOutputStream(synthFilePath());
                }
                audioOut.write(audioBuffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (opened && audioOut != null) {
            try {
                audioOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String synthFilePath() {
        // The one output file shared by writeAudioChunk, onTaskProgress, finishSynthesis,
        // encryptOutput and cleanTempFiles.
        return CommonConfig.getTmpPath() + ".synthesizer.mp3";
    }

    public void updateTaskTime() {

        SynthesisTask task = this.task;
        if (task != null) {
            // Changing this label changes the file name that a later encryptOutput writes.
            task.japaneseLabel = DateTimeUtils.getTimestamp();
        }
    }

    public void encryptOutput() {
        if (task == null) {
            return;
        }
        // With japaneseLabel "X" the encoded file becomes voice data path + "Xraw.mykj", and its
        // path is stored in xgCode.
        String baseName = String.format("%s%sraw",
                CommonConfig.getVoiceDataPath(), task.japaneseLabel);
        String pcmPath = synthFilePath();
        if (FileUtil.isExist(pcmPath)) {
            Base64DES.encodeToFile(pcmPath, baseName + ".mykj");
            this.task.xgCode = (baseName + ".mykj");
        }
        // Step 2 is reported even when no output file existed and nothing was encoded.
        this.callback.onStep(2);
    }

    /**
     * Splits text at pause markers into segments that each carry a delay, cuts each piece to at
     * most maxLength with StringUtil.splitLongText, and returns the total slice count.
     */
    protected int splitTextWithPauses(String str, int maxLength) {
        String text = str;
        text = EmojiFilter.filterEmoji(text);
        segments.clear();
        int sliceCount = 0;
        Pattern pattern = Pattern.compile("(\\[(\\d+(.\\d+)?)秒\\])+");
        Matcher matcher = pattern.matcher(text);
        String[] content = text.split("(\\[(\\d+(.\\d+)?)秒\\])+");
        int i = 0;
        while (matcher.find()) {
            SplitText splitText = new SplitText();
            splitText.setIndex(i);
            String[] temp = matcher.group().split("[秒\\[\\]]");
            float delay = 0;
            for (String time : temp) {
                if (!StringUtil.isEmpty(time)) {
                    delay += Float.parseFloat(time);
                }
            }
            // A piece that holds only commas or characters removed by cleaning gets no segment.
            // Its delay is added to the previous segment only when i is 2 or more and a segment
            // exists; otherwise it is dropped.
            if (StringUtil.isEmpty(cleanText(content[i], true).replace(",", "").trim())) {
                if (i - 1 > 0 && !segments.isEmpty()) {
                    SplitText prev = segments.get(segments.size() - 1);
                    prev.setDelay(prev.getDelay() + delay);
                }
            } else {
                List<String> cuts = StringUtil.splitLongText(content[i], maxLength);
                if (!cuts.isEmpty()) {
                    splitText.setTexts(cuts);
                    splitText.setDelay(delay);
                    segments.add(splitText);
                    sliceCount = sliceCount + splitText.getTexts().size();
                    splitText.setDelayFrame(sliceCount);
                }

            }
            i++;
        }
        // The tail segment always gets delay 0, and no delay frame is set for it.
        if (i < content.length) {
            SplitText splitText = new SplitText();
            splitText.setDelay(0);
            splitText.setTexts(StringUtil.splitLongText(content[i], maxLength));
            splitText.setIndex(i);
            segments.add(splitText);
            sliceCount = sliceCount + splitText.getTexts().size();
        }
        return sliceCount;
    }

    public abstract void synthesizeChunk();

    public int calcProgress(int frames) {
        // Percent done is segmentCount/len*100 plus frames weighted by the current chunk's share;
        // with len 200, segmentCount 50, totalChars 100 and frames 40 this is 25 + 40*50/200 = 35.
        int len = inputText.length();
        int currentLen = totalChars;
        int doneLen = segmentCount;
        return (int) (doneLen * 1.0 / inputText.length() * 100
                + frames * ((currentLen - doneLen) * 1.0 / len));
    }

    public abstract void initEngine();

    public void startTask(SynthesisTask taskInfo) {

        // bindTask runs first so that split mode counts leftover files before anything is cleared;
        // the first chunk is then synthesized on the caller's thread.
        this.bindTask(taskInfo);
        if (!this.splitMode) {
            this.clearOutputFiles();
        }
        this.setText(taskInfo.title);
        pauseQueue = new ControlQueue();
        loadDelayAudio();
        this.segmentCount = 0;
        this.totalChars = 0;
        this.position = 0;
        sequenceIndex = 0;
        this.fileIndex = 0;
        this.charOffset = 0;
        this.progress = 0;
        this.bytesWritten = 0;
        this.chunkIndex = 0;
        this.writeIndex = 0;
        this.completed = false;
        this.retryCount = 0;
        this.maxRetries = 3;
        this.hasError = false;
        this.cancelled = false;
        this.prepareSplit();
        synthesizeChunk();
    }

    public String rawFilePath() {
        // Voice ids containing "bd_" produce a .pcm file, all others a .mp3.
        if (voiceName.contains("bd_")) {
            return CommonConfig.getVoiceDataPath() + "raw.pcm";
        }
        return CommonConfig.getVoiceDataPath() + "raw.mp3";
    }

    /**
     * Deletes the lyric file; the synthesized audio is removed by cleanTempFiles instead.
     */
    public void clearOutputFiles() {
        File tmpPath = new File(CommonConfig.getTmpPath());
        if (!tmpPath.exists()) {
            tmpPath.mkdirs();
        }
        FileUtil.delFile(lrcFilePath());
    }

    public void collectChunkFiles() {
        List<String> fls = new ArrayList<>();
        // Checks chunk files .0.mp3 through .(tmpFileCount-1).mp3 and gathers those with a size
        // above zero before reporting step 1.
        for (int i = 0; i < tmpFileCount; i++) {
            final long fileSize =
                    FileUtil.getFileSize(appContext, CommonConfig.getTmpPath() + "." + i +
                            ".mp3");
            if (fileSize > 0) {
                fls.add(CommonConfig.getTmpPath() + "." + i + ".mp3");
            }
        }
        callback.onStep(1);
    }

    /**
     * Cancel ongoing synthesis.
     */
    public void cancelSynthesis() {
        // cancelled is set before the subclass error hook so that any later synthesizeNext returns
        // without starting a chunk.
        cancelled = true;
        onSynthesisError();
        completed = false;
        if (callback != null) {
            callback.onComplete();
        }
    }

    public int findSplitLength(String text, int offset, int maxLength) {
        // Takes the remaining text, or, if more than maxLength remains, the last break found by
        // StringUtil.getLastDotLocation within the next maxLength characters, and clamps it to
        // maxLength.
        long longestLength = (text.length() - offset) > maxLength ? (StringUtil.getLastDotLocation(
                text.substring(offset, offset + maxLength))) : (text.length() - offset);
        longestLength = longestLength > (long) maxLength ? maxLength : longestLength;
        String slipText = text.substring(offset, (int) longestLength + offset);
        /**
         * 当里面包换空格时，判断拆分字数位空格索引之前
         */
        if (slipText.contains(" ") && slipText.length() == maxLength && slipText.lastIndexOf(" ") > 0) {
            slipText = slipText.substring(0, slipText.lastIndexOf(" "));
            longestLength = slipText.length();
        }
        // Requires startTask to have created the queue. It is filled from the whole text only when
        // empty, so it persists across calls and is consumed marker by marker.
        if (pauseQueue.QueueEmpty()) {
            Matcher matcher = Utils.getTimesNumber(text);
            while (matcher.find()) {
                pauseQueue.enQueue(matcher.group(1));
            }
        }
        int jump = 0;
        // Strips leading markers that match the queue head; "[2秒]ab[1秒]cd" with queue 2,1 drops
        // "[2秒]", giving jump 4 ("2" plus the 3 characters of "[]秒").
        while (pauseQueue.QueueLength() > 0) {
            if (!pauseQueue.QueueEmpty()) {
                String time = (String) pauseQueue.QueuePeek();
                if (slipText.startsWith("[" + time + "秒]")) {
                    slipText = slipText.substring(time.length() + "[]秒".length());
                    jump = jump + time.length() + "[]秒".length();
                    pauseQueue.deQueue();
                } else {
                    break;
                }
            }
        }
        int pauseLength = 0;
        if (!pauseQueue.QueueEmpty()) {
            // Continuing that example, the next marker "[1秒]" sits at index 2 of "ab[1秒]cd", so
            // the result is 2 + 4 = 6.
            String time = (String) pauseQueue.QueuePeek();
            pauseLength = slipText.contains("[" + time + "秒]") ?
                    slipText.indexOf("[" + time + "秒]") :
                    slipText.length();
            pauseLength = pauseLength + jump;
        }
        // With an empty queue the clamped length from above is returned, and it still counts any
        // markers that were stripped.
        if (pauseLength == 0) {
            return (int) longestLength;
        }
        return pauseLength;
    }

    /**
     * Must be set before startTask, since the step and finish calls dereference it directly.
     */
    public final void setCallback(SynthesisCallback callback) {

        this.callback = callback;
    }


    public abstract void onSynthesisStart();

    public void finishSynthesis() {
        // Requires a bound task; the duration is read from the finished output file before success
        // is reported.
        this.task.durationMs = MediaPlayerUtil.getDuration(synthFilePath()).longValue();
        this.callback.onFinish(0, "");
    }

    public abstract void onSynthesisError();

    public abstract void onCancel();

    /**
     * Gives the tmp path plus "." + dayStart + ".pcm", so 2 yields ".2.pcm".
     */
    protected String pcmFilePath(int dayStart) {
        return CommonConfig.getTmpPath() + "." + dayStart + ".pcm";
    }

    /**
     * Runs the next synthesis step on the background executor.
     */
    public void startSynthesis() {

        ThreadPoolHelper.getInstance().execute(() -> {
            synthesizeNext();
        });
    }

    /**
     * Synthesize next chunk of text.
     */
    private void synthesizeNext() {

        if (segmented) {
            // startTask resets retryCount to 0, so in segmented mode three further calls run and
            // the fourth returns; in other mode only cancellation stops it.
            if (cancelled || retryCount >= maxRetries) {
                return;
            }
            retryCount++;
            synthesizeChunk();
        } else {
            if (cancelled) {
                return;
            }
            synthesizeChunk();
        }

    }

    /**
     * Maps full-width and ASCII punctuation to commas, "*" to 乘, drops ☺ and straight double
     * quotes, then applies Utils.filter; a failure returns the text as far as it was cleaned.
     */
    public String cleanText(String text, boolean cleanLess) {
        try {
            text = text.replaceAll("\n", ",");
            // In a replacement string "\\$" stands for a literal "$", so the full-width dollar
            // becomes an ASCII one.
            text = text.replaceAll("＄", "\\$");
            text = text.replaceAll("｀", ",");
            text = text.replaceAll("～", ",");
            text = text.replaceAll("！", ",");
            text = text.replaceAll("@", ",");
            text = text.replaceAll("＃", ",");
            text = text.replaceAll("……", ",");
            text = text.replaceAll("&", ",");
            text = text.replaceAll("＊", ",");
            text = text.replaceAll("（", ",");
            text = text.replaceAll("）", ",");
            text = text.replaceAll("[：]", ",");
            text = text.replaceAll("？", ",");
            text = text.replaceAll("／", ",");
            text = text.replaceAll("｜", ",");
            text = text.replaceAll("[《]", ",");
            text = text.replaceAll("[》]", ",");
            text = text.replaceAll("[；]", ",");
            text = text.replaceAll("[。]", ",");
            text = text.replaceAll("~", ",");
            text = text.replaceAll("!", ",");
            text = text.replaceAll("@", ",");
            text = text.replaceAll("#", ",");
            text = text.replaceAll("&", ",");
            text = text.replaceAll("/^", ",");
            text = text.replaceAll("[:]", ",");
            text = text.replaceAll("[*]", "乘");
            text = text.replaceAll("[(]", ",");
            text = text.replaceAll("[)]", ",");
            text = text.replaceAll("[|]", ",");
            text = text.replaceAll("[<]", ",");
            text = text.replaceAll("[>]", ",");
            text = text.replaceAll("[;]", ",");
            text = text.replaceAll("：", ",");
            text = text.replaceAll("\\：", ",");
            text = text.replaceAll("\\”", ",");
            text = text.replaceAll("\\“", ",");
            text = text.replaceAll("☺", "");
            text = text.replaceAll("\"", "");
            text = Utils.filter(text);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * The same chunk naming that collectChunkFiles scans and onTaskProgress copies for index 0.
     */
    protected String mp3FilePath(int index) {
        return CommonConfig.getTmpPath() + "." + index + ".mp3";
    }

    public String lrcFilePath() {
        return CommonConfig.getVoiceDataPath() + "lrc.lrc";
    }

    /**
     * The base class itself calls onStep with 1 or 2, onFinish with code 0 and an empty message,
     * and onComplete on cancellation.
     */
    public interface SynthesisCallback {
        void onStart();

        void onAudioReady(SynthesisTask task, int offset) throws IOException;

        void onChunkSaved(int offset, String path);

        void onTextReady(String text);

        void onProgressChanged(int frames);

        void onRangeChanged(int start, int end);

        void onFinish(int errorCode, String retMsg);

        void onComplete();

        void onErrorCode(int err);

        void onStep(int step);
    }

}
