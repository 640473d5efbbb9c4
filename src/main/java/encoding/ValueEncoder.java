package encoding;

public interface ValueEncoder<TValue>
    extends com.google.firebase.encoders.a_2<TValue, com.google.firebase.encoders.c_2> {}
