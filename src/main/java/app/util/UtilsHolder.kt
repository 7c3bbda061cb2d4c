/*
 * Declares a class whose private constructor blocks any outside instantiation.
 */
package app.util

class UtilsHolder private constructor()
