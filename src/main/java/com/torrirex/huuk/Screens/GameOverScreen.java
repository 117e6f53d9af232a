/*
 * Declares an empty GameOverScreen class with no fields or methods.
 */
package com.torrirex.huuk.Screens;

public class GameOverScreen {
}
