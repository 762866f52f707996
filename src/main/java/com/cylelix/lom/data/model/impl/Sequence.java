package com.cylelix.lom.data.model.impl;

/**
 * A sequence of a training.
 */
public class Sequence {
}
