/*
 * Holds one piece of split text: its position index, a delay given both as a float and as a frame
 * count, and the list of text parts. toString reports the number of parts as the total frame
 * count.
 */
package com.bl.twd.anchor;

import java.util.List;

/**
 * 拆分后的text集合
 *
 */
public class SplitText {
	private int index;
	private float delay;
	private List<String> texts;
	private int delayFrame;// 延迟帧

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public int getDelayFrame() {
		return delayFrame;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<String> getTexts() {
		return texts;
	}

	public void setDelayFrame(int delayFrame) {
		this.delayFrame = delayFrame;
	}

	public int getIndex() {
		return index;
	}

	public void setTexts(List<String> texts) {
		this.texts = texts;
	}

	public float getDelay() {
		return delay;
	}

	@Override
	public String toString() {
		return "SplitText{" +
				"index=" + index +
				", delay=" + delay +
				", total frame=" + (texts == null ? 0 : texts.size()) +
				", delayFrame=" + delayFrame +
				", texts=" + texts +
				'}';
	}
}
