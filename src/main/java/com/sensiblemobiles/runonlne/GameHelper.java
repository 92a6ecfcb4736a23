/*
 * Declares a public class with no fields or methods.
 */
package com.sensiblemobiles.runonlne;

public class GameHelper {
}
