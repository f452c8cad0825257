/*
 * Mutable message carrying audio playback state: a path, an event type code, progress values with
 * their formatted time strings, a list position, a decibel level, an error flag and a stop reason.
 * The numeric codes come from the instance methods at the bottom, which return fixed constants, so
 * a sender calls setEventType(event.getTypeProgress()) and a receiver compares against the same
 * method.
 */
package com.calrifen.photo.bean.event;

public class AudioEvent {

    private String audioPath;
    /**
     * stopType starts at 5 because the initializer calls stopTypeExit() during construction; the
     * other ints start at 0, which matches getTypePath().
     */
    private int eventType, progress, progressMax, position, stopType = stopTypeExit();
    private String progressTime, progressMaxTime;
    private int Decibel;
    private boolean error;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public String getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(String progressTime) {
        this.progressTime = progressTime;
    }

    public String getProgressMaxTime() {
        return progressMaxTime;
    }

    public void setProgressMaxTime(String progressMaxTime) {
        this.progressMaxTime = progressMaxTime;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDecibel() {
        return Decibel;
    }

    public void setDecibel(int decibel) {
        Decibel = decibel;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Event type codes are 0, 1, 2, 3, 6 and 7 (playError), while 4 and 5 are stop reasons, so the
     * two code sets never overlap.
     */
    public int getTypePath() {
        return 0;
    }

    public int getTypeStop() {
        return 1;
    }

    public int getTypeProgressMax() {
        return 2;
    }

    public int getTypeProgress() {
        return 3;
    }

    public int getTypeDecibelProgress() {
        return 6;
    }

    public int playError() {
        return 7;
    }

    public int stopTypeCompletion() {
        return 4;
    }

    public int stopTypeExit() {
        return 5;
    }
}
