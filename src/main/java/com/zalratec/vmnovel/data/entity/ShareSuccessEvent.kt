/*
 * Empty class; code can tell it apart from other classes only by its type.
 */
package com.zalratec.vmnovel.data.entity

class ShareSuccessEvent
