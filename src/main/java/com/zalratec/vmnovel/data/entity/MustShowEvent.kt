/*
 * Stateless plain class, so it has no generated equals, hashCode or toString.
 */
package com.zalratec.vmnovel.data.entity

class MustShowEvent
