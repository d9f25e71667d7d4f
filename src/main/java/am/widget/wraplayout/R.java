package am.widget.wraplayout;

public final class R {
  public static final class attr {
    public static final int wlyGravity = 0x7f0404e2;
    public static final int wlyHorizontalSpacing = 0x7f0404e3;
    public static final int wlyLayout_gravity = 0x7f0404e4;
    public static final int wlyVerticalSpacing = 0x7f0404e5;

    private attr() {}
  }

  public static final class id {
    public static final int bottom = 0x7f0900af;
    public static final int center = 0x7f090118;
    public static final int top = 0x7f0908d8;

    private id() {}
  }

  public static final class styleable {
    public static final int WrapLayout_Layout_wlyLayout_gravity = 0;
    public static final int[] WrapLayout = { 0x7f0404e2, 0x7f0404e3, 0x7f0404e5 };
    public static final int WrapLayout_wlyGravity = 0;
    public static final int WrapLayout_wlyHorizontalSpacing = 1;
    public static final int WrapLayout_wlyVerticalSpacing = 2;
    public static final int[] WrapLayout_Layout = { 0x7f0404e4 };

    private styleable() {}
  }

  private R() {}
}
