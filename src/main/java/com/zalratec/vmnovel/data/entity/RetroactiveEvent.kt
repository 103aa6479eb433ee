/*
 * Empty class; its instances carry no payload and share no state.
 */
package com.zalratec.vmnovel.data.entity

class RetroactiveEvent
