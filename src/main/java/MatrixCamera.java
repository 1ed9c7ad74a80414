/**
 * Implements the camera transform as a fixed-point 3x4 matrix: transformPoint multiplies the 3x3
 * part by the point, shifts right by 15 and adds tx, ty, tz. The set methods overwrite all twelve
 * fields, while rotateX, rotateY, rotateZ and translate compose onto the current matrix, so
 * results depend on call order. Angles are masked with & 16383 to index TrigTables, so 16384 + 100
 * acts as 100. inverseTransform subtracts the translation and multiplies by the transpose, which
 * is an exact inverse only when the 3x3 part is a pure rotation.
 */
public class MatrixCamera extends Camera {
   // fixed-point 3x4 matrix, 32768 stands for 1.0
   public int ty;
   public int m20;
   public int tz;
   public int m10;
   public int m11;
   public int m21;
   public int m01;
   public int m22;
   public int tx;
   public int m00;
   public int m02;
   public int m12;

   @Override
   public void setRotationZ(int angle) {
      // Only the y/z block gets trig values, with SIN on its diagonal and COS and its negative off
      // it; row and column 0 become identity and the translation is cleared.
      this.m00 = 32768;
      this.m11 = this.m22 = TrigTables.SIN[angle & 16383];
      this.m21 = TrigTables.COS[angle & 16383];
      this.m12 = -this.m21;
      this.tz = 0;
      this.m20 = 0;
      this.ty = 0;
      this.m10 = 0;
      this.tx = 0;
      this.m02 = 0;
      this.m01 = 0;
   }

   @Override
   public void copyFrom(Camera other) {
      // Throws ClassCastException if other is any other Camera subclass.
      MatrixCamera source = (MatrixCamera)other;
      this.m00 = source.m00;
      this.m01 = source.m01;
      this.m02 = source.m02;
      this.tx = source.tx;
      this.m10 = source.m10;
      this.m11 = source.m11;
      this.m12 = source.m12;
      this.ty = source.ty;
      this.m20 = source.m20;
      this.m21 = source.m21;
      this.m22 = source.m22;
      this.tz = source.tz;
   }

   @Override
   public void setRotationY(int angle) {
      this.m11 = 32768;
      // Only the x/z block gets trig values, with SIN on m00 and m22 and COS at m02 and its
      // negative at m20; the y axis passes through unchanged.
      this.m00 = this.m22 = TrigTables.SIN[angle & 16383];
      this.m02 = TrigTables.COS[angle & 16383];
      this.m20 = -this.m02;
      this.tz = 0;
      this.m21 = 0;
      this.ty = 0;
      this.m12 = 0;
      this.m10 = 0;
      this.tx = 0;
      this.m01 = 0;
   }

   @Override
   public void translate(int x, int y, int z) {
      // Adds in output space, after the matrix, so a later rotateX, rotateY or rotateZ also
      // rotates this offset.
      this.tx += x;
      this.ty += y;
      this.tz += z;
   }

   @Override
   public void setIdentity() {
      this.tz = 0;
      this.ty = 0;
      this.tx = 0;
      this.m12 = 0;
      this.m02 = 0;
      this.m21 = 0;
      this.m01 = 0;
      this.m20 = 0;
      this.m10 = 0;
      this.m22 = 32768;
      this.m11 = 32768;
      this.m00 = 32768;
   }

   /** Like rotateY, but mixing rows 1 and 2 (and ty with tz). */
   @Override
   public void rotateX(int angle) {
      int sin = TrigTables.SIN[angle & 16383];
      int cos = TrigTables.COS[angle & 16383];
      // Row 1 and ty are saved because they are overwritten before the row-2 lines read them; row
      // 2 needs no copy, since each m2x line reads it before storing.
      int oldM10 = this.m10;
      int oldM11 = this.m11;
      int oldM12 = this.m12;
      int oldTy = this.ty;
      // Each product of two Q15 values is shifted back by 15; >> floors, so a product of -16384
      // gives -1, not 0.
      this.m10 = oldM10 * sin - this.m20 * cos >> 15;
      this.m20 = oldM10 * cos + this.m20 * sin >> 15;
      this.m11 = oldM11 * sin - this.m21 * cos >> 15;
      this.m21 = oldM11 * cos + this.m21 * sin >> 15;
      this.m12 = oldM12 * sin - this.m22 * cos >> 15;
      this.m22 = oldM12 * cos + this.m22 * sin >> 15;
      this.ty = oldTy * sin - this.tz * cos >> 15;
      this.tz = oldTy * cos + this.tz * sin >> 15;
   }

   @Override
   public void rotateY(int angle) {
      int sin = TrigTables.SIN[angle & 16383];
      int cos = TrigTables.COS[angle & 16383];
      // Row 0 and tx are saved for the row-2 lines; this.m02 on the m02 line is still the old
      // value, because the right side is read before the store.
      int oldM00 = this.m00;
      int oldM01 = this.m01;
      int oldM02 = this.m02;
      int oldTx = this.tx;
      this.m00 = oldM00 * sin + this.m20 * cos >> 15;
      this.m20 = sin * this.m20 - cos * oldM00 >> 15;
      this.m01 = oldM01 * sin + this.m21 * cos >> 15;
      this.m21 = sin * this.m21 - cos * oldM01 >> 15;
      this.m02 = cos * this.m22 + sin * this.m02 >> 15;
      this.m22 = sin * this.m22 - cos * oldM02 >> 15;
      this.tx = oldTx * sin + this.tz * cos >> 15;
      this.tz = sin * this.tz - oldTx * cos >> 15;
   }

   @Override
   public void inverseTransform(int[] point) {
      // Translation is removed first, then the transpose is applied; e.g. after setTranslation(10,
      // 20, 30), the point (15, 20, 30) gives dx = 5 and 32768 * 5 >> 15 = 5, so (5, 0, 0).
      int dx = point[0] - this.tx;
      int dy = point[1] - this.ty;
      int dz = point[2] - this.tz;
      // dx, dy and dz hold the inputs, so writing point[0] here cannot disturb the later rows.
      point[0] = this.m00 * dx + this.m10 * dy + dz * this.m20 >> 15;
      point[1] = dy * this.m11 + dx * this.m01 + dz * this.m21 >> 15;
      point[2] = dz * this.m22 + dx * this.m02 + dy * this.m12 >> 15;
   }

   @Override
   public void rotateZ(int angle) {
      int sin = TrigTables.SIN[angle & 16383];
      int cos = TrigTables.COS[angle & 16383];
      // Old row 1 and ty are kept for the row-2 lines, which mix rows 1 and 2 by sin and cos as a
      // 2x2 rotation.
      int oldM10 = this.m10;
      int oldM11 = this.m11;
      int oldM12 = this.m12;
      int oldTy = this.ty;
      this.m10 = sin * this.m10 - cos * this.m20 >> 15;
      this.m20 = cos * oldM10 + sin * this.m20 >> 15;
      this.m11 = sin * this.m11 - cos * this.m21 >> 15;
      this.m21 = cos * oldM11 + sin * this.m21 >> 15;
      this.m12 = sin * this.m12 - cos * this.m22 >> 15;
      this.m22 = cos * oldM12 + sin * this.m22 >> 15;
      this.ty = sin * this.ty - cos * this.tz >> 15;
      this.tz = cos * oldTy + sin * this.tz >> 15;
   }

   @Override
   public void setTranslation(int x, int y, int z) {
      // Identity rotation plus an absolute translation, so a following transformPoint just adds
      // (x, y, z).
      this.m12 = 0;
      this.m02 = 0;
      this.m21 = 0;
      this.m01 = 0;
      this.m20 = 0;
      this.m10 = 0;
      this.m22 = 32768;
      this.m11 = 32768;
      this.m00 = 32768;
      this.tx = x;
      this.ty = y;
      this.tz = z;
   }

   @Override
   public void transformPoint(int x, int y, int z, int[] out) {
      // An entry of 32768 times a coordinate of 65536 is already 2^31 and wraps, so each sum must
      // stay inside int range before the shift.
      out[0] = this.tx + (this.m00 * x + this.m01 * y + this.m02 * z >> 15);
      out[1] = this.ty + (y * this.m11 + x * this.m10 + z * this.m12 >> 15);
      out[2] = this.tz + (this.m20 * x + y * this.m21 + this.m22 * z >> 15);
   }

   @Override
   public void setFromAngles(int x, int y, int z, int pitch, int yaw, int roll) {
      int pitchSin = TrigTables.SIN[pitch & 16383];
      int pitchCos = TrigTables.COS[pitch & 16383];
      int yawSin = TrigTables.SIN[yaw & 16383];
      int yawCos = TrigTables.COS[yaw & 16383];
      int rollSin = TrigTables.SIN[roll & 16383];
      int rollCos = TrigTables.COS[roll & 16383];
      // These shared cos products are reduced to Q15 once, so the triple products below each need
      // only one more shift.
      int pitchCosRollSin = pitchCos * rollSin >> 15;
      int pitchCosRollCos = pitchCos * rollCos >> 15;
      this.m00 = yawSin * rollSin + yawCos * pitchCosRollCos >> 15;
      this.m10 = -yawSin * rollCos + yawCos * pitchCosRollSin >> 15;
      this.m20 = yawCos * pitchSin >> 15;
      this.m01 = pitchSin * rollCos >> 15;
      this.m11 = pitchSin * rollSin >> 15;
      // A single table entry is already Q15, so no shift is needed.
      this.m21 = -pitchCos;
      this.m02 = -yawCos * rollSin + yawSin * pitchCosRollCos >> 15;
      this.m12 = yawCos * rollCos + yawSin * pitchCosRollSin >> 15;
      this.m22 = yawSin * pitchSin >> 15;
      // Translation is minus the rotated position, so transformPoint(x, y, z) lands on 0 or -1 per
      // axis: (-S) >> 15 plus S >> 15 is 0 when S divides by 32768 and -1 otherwise.
      this.tx = -x * this.m00 - y * this.m01 - z * this.m02 >> 15;
      this.ty = -x * this.m10 - y * this.m11 - z * this.m12 >> 15;
      this.tz = -x * this.m20 - y * this.m21 - z * this.m22 >> 15;
   }

   @Override
   public void setRotationX(int angle) {
      this.m22 = 32768;
      // Only the x/y block gets trig values, with SIN on m00 and m11 and COS at m10 and its
      // negative at m01; the z axis passes through unchanged.
      this.m00 = this.m11 = TrigTables.SIN[angle & 16383];
      this.m10 = TrigTables.COS[angle & 16383];
      this.m01 = -this.m10;
      this.tz = 0;
      this.m21 = 0;
      this.m20 = 0;
      this.ty = 0;
      this.m12 = 0;
      this.tx = 0;
      this.m02 = 0;
   }

   public MatrixCamera() {
      // Without this all twelve fields would be 0 and every point would map to the origin.
      this.setIdentity();
   }

   public MatrixCamera copy() {
      // The constructor's identity is fully overwritten below, and since all fields are ints the
      // copy shares nothing with this.
      MatrixCamera result = new MatrixCamera();
      result.m00 = this.m00;
      result.m01 = this.m01;
      result.m02 = this.m02;
      result.tx = this.tx;
      result.m10 = this.m10;
      result.m11 = this.m11;
      result.m12 = this.m12;
      result.ty = this.ty;
      result.m20 = this.m20;
      result.m21 = this.m21;
      result.m22 = this.m22;
      result.tz = this.tz;
      return result;
   }
}
