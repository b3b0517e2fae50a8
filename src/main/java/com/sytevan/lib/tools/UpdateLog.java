/*
 * Empty class with no members, fields or behavior of its own.
 */
package com.sytevan.lib.tools;

public class UpdateLog {
}
