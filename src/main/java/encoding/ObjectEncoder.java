package encoding;

public interface ObjectEncoder<T>
    extends com.google.firebase.encoders.a_2<T, com.google.firebase.encoders.b_2> {}
