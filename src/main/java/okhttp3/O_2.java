package okhttp3;

public class O_2 {
}
