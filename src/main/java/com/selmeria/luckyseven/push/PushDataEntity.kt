/*
 * Holds the immutable title and body text for one notification.
 */
package com.selmeria.luckyseven.push

class PushDataEntity (val title: String, val body: String)
