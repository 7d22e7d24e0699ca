package glorious.dpvideo.status;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The value is the app package name plus a permission.C2D_MESSAGE suffix.
     */
    public static final String C2D_MESSAGE="glorious.dpvideo.status.permission.C2D_MESSAGE";
  }
}
