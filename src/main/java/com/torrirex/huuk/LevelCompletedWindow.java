package com.torrirex.huuk;

/**
 * Holds nothing yet and nothing uses it.
 */
public class LevelCompletedWindow {
}
