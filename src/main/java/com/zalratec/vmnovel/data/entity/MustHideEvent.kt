/*
 * Empty class with no fields; an instance is equal only to itself.
 */
package com.zalratec.vmnovel.data.entity

class MustHideEvent
