// Replaces Hawk's log level switch.
package com.orhanobut.hawk;

public enum LogLevel { NONE }
