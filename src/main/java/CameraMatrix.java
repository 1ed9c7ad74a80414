/**
 * The software toolkit's camera (RasterSurface.camera) under the name the software terrain reads
 * it by (TerrainTable.setBounds): MatrixCamera, the fixed-point transform of the files, whose rows
 * are (m00, m01, m02, tx), (m10, m11, m12, ty) and (m20, m21, m22, tz).
 */
public class CameraMatrix extends MatrixCamera {
}
