/*
 * Empty class with no fields, so constructing it needs no input.
 */
package com.zalratec.vmnovel.data.entity

class TokenFailedEvent
