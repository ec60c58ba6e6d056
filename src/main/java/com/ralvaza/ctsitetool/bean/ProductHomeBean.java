package com.ralvaza.ctsitetool.bean;

import java.io.Serializable;

/**
 * Passed to PreviewActivity as a Serializable extra. No caller reads a member.
 */
public class ProductHomeBean implements Serializable {
}
