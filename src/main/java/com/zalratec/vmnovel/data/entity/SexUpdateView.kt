/*
 * Class with no members, a no-argument constructor and no stored data.
 */
package com.zalratec.vmnovel.data.entity

class SexUpdateView
