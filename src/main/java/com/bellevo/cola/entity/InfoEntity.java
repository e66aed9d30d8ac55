package com.bellevo.cola.entity;

/**
 * Data of mobile_check; the answer is in the result code, so no field is read.
 */
public class InfoEntity {
}
