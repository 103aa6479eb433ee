/*
 * Empty class with no state, so an instance carries only its type.
 */
package com.zalratec.vmnovel.data.entity

class ListenBookEvent
