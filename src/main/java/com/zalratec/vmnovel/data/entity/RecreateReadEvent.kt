/*
 * Class without fields or methods; only its type tells it apart.
 */
package com.zalratec.vmnovel.data.entity

class RecreateReadEvent
