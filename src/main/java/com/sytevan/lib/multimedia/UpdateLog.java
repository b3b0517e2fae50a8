/*
 * Package-private empty class with no fields or methods.
 */
package com.sytevan.lib.multimedia;

class UpdateLog {

}
