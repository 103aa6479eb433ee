/*
 * Declares an empty class with no fields or constructor parameters.
 */
package com.zalratec.vmnovel.data.entity

class CheckSignStatus
