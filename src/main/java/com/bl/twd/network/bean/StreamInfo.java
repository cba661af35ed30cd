package com.bl.twd.network.bean;

/**
 * A chat message; role is "user", "assistant" or "load" (the waiting row). Saved as JSON per chat.
 */
public class StreamInfo {
    private String role;
    private String content;
    private boolean sensitiveWords;

    public StreamInfo(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public boolean isAssistant() {
        return "assistant".equals(role);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }
}
