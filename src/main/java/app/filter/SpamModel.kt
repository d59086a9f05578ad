package app.filter

/** A hashed linear model as SpamClassifier.loadModel reads it: 2^bits signed byte weights. */
class SpamModel(val bits: Int, val bias: Float, val scale: Float, val weights: ByteArray)
