/**
 * Simulates one particle of an emitter. It holds a fixed-point position, a short direction vector
 * with a separate scale, packed colour and a lifetime. The constructor or initialize sets this
 * state and calls registerSlot, which puts the particle into the particle system's ring of slots 0
 * to 8191 and into the emitter's particle list, evicting whatever held that slot. advance ages the
 * particle, blends colour and alpha, applies drag and affector forces, then moves it.
 * insertIntoScene checks the position against terrain heights and files the particle in the system
 * frame or in a per-tile frame. release undoes the slot registration, passes the instance to
 * ParticlePool's 1024-entry ring and unlinks it, and both other steps call it when the particle
 * dies or leaves the scene.
 */
public class Particle extends ParticleBase {
    /**
     * Multiplier for the short direction in velocityX/Y/Z. advance moves the particle by direction
     * times this, shifted right by 23, per movement unit, and doubles it whenever the direction is
     * halved to fit a short.
     */
    public int velocityScale;
    public ParticleEmitter owner;
    /**
     * Counts down by the movement passed to advance, and the particle is released once it reaches
     * zero or below.
     */
    public short remainingLife;
    public short velocityX;
    /**
     * Holds the low bytes of the four 16-bit colour channels: alpha in the top byte, then red,
     * green and blue. The matching high bytes sit in the same positions of tileY.
     */
    public int secondaryColour;
    public short velocityY;
    /**
     * Index of this particle in the system's particleSlots, kept so release can clear exactly that
     * entry.
     */
    public short slotIndex;
    public short velocityZ;
    /**
     * Starting life, never decremented, so lifetime - remainingLife gives the age that the tween
     * windows in advance compare against.
     */
    public short lifetime;

    /**
     * Sets the same fields as the constructor, so an existing instance can be set up again.
     * Coordinates are stored shifted left by SceneScale.cellShift: tileX holds x, xOffset holds y
     * and yOffset holds z. The colour goes whole into tileY.
     */
    public void initialize(ParticleEmitter emitter, int x, int y, int z, int dirX, int dirY, int dirZ, int scale, int life, int colour, int drawPriority, int frame, boolean flag) {
        owner = emitter;
        tileX = x << SceneScale.cellShift;
        xOffset = y << SceneScale.cellShift;
        yOffset = z << SceneScale.cellShift;
        tileY = colour;
        life = remainingLife = (short) life;
        lifetime = (short) life;
        priority = drawPriority;
        frameIndex = frame;
        velocityX = (short) dirX;
        velocityY = (short) dirY;
        velocityZ = (short) dirZ;
        velocityScale = scale;
        plane = owner.camera.plane;
        // Must run after owner is set, because registerSlot reads owner.owner.
        registerSlot();
    }

    public void release() {
        // Clearing the slot keeps a later registerSlot on this index from releasing this particle
        // a second time.
        owner.owner.particleSlots[slotIndex] = null;
        ParticlePool.releasedEffects[ParticlePool.freeIndex] = this;
        // The pool index wraps at 1024 (1023 + 1 & 1023 = 0), so the oldest pooled entries are
        // overwritten once the ring is full.
        ParticlePool.freeIndex = ParticlePool.freeIndex + 1 & 1023;
        unlink(-13388);
        unlink(false);
    }

    /**
     * Only the low byte of curve is used, as the key that decides whether a tile's frame node can
     * be reused.
     */
    public void insertIntoScene(long curve) {
        // Tile coordinates come from shifting right by 19, while the height y is unshifted by
        // cellShift only.
        int x = tileX >> 19;
        int z = yOffset >> 19;
        int y = xOffset >> SceneScale.cellShift;
        // The height must lie between -65535 and 0, and the tile must lie inside the scene.
        // Anything else is released at once.
        if (y <= 0 && y >= -65535 && x >= 0 && x < MapWidth.sceneWidth && z >= 0 && z < MapHeight.sceneHeight) {
            ParticleSystem system = owner.owner;
            ColorTween definition = owner.tween;
            PaletteTable[] levels = ImageSource.paletteTables;
            // system.originX serves as the level index here. upper is that level's height at the
            // tile. lower is the next level's height, or 1024 below upper at index 3, where no
            // level follows.
            PaletteTable terrain = levels[system.originX];
            int upper = terrain.getHeight(x, z);
            int lower;
            if (system.originX < 3) {
                PaletteTable terrainBelow = levels[system.originX + 1];
                lower = terrainBelow.getHeight(x, z);
            } else
                lower = upper - 1024;
            // With the timer set, the tween bounds the particle vertically. A value of -1 uses the
            // system's own upper or lower height, and a value of 0 or more names the level whose
            // height is used.
            if (definition.timerSet) {
                if (definition.stateTimer == -1 && y > upper) {
                    release();
                    return;
                }
                if (definition.stateTimer >= 0 && y > levels[definition.stateTimer].getHeight(x, z)) {
                    release();
                    return;
                }
                if (definition.flagC == -1 && y < lower) {
                    release();
                    return;
                }
                if (definition.flagC >= 0 && y < levels[definition.flagC + 1].getHeight(x, z)) {
                    release();
                    return;
                }
            }
            // Inside the system's tile rectangle and between its two heights, the particle goes
            // into the system's shared frame. Otherwise it is filed on a scene tile.
            if (x >= system.originY && x <= system.maxTileX && z >= system.width && z <= system.height && y <= upper && y >= lower)
                system.frame.entries.insert((byte) 110, this);
            else {
                // Pick the scene level whose terrain lies below the particle
                int level = 3;
                // The tests run in order and the first height that y exceeds decides. A y between
                // the level-3 height minus 1024 and the level-3 height stays on level 3. Anything
                // lower is released.
                if (y > levels[1].getHeight(x, z))
                    level = 0;
                else if (y > levels[2].getHeight(x, z))
                    level = 1;
                else if (y > levels[3].getHeight(x, z))
                    level = 2;
                else if (y < levels[3].getHeight(x, z) - 1024) {
                    release();
                    return;
                }
                TileEntry tile = DefaultServer.tiles[level][x][z];
                if (tile == null) {
                    // Reads the level-0 tile directly, so an entry must be present there. A linked
                    // entry there marks the column as bridged.
                    boolean bridged = DefaultServer.tiles[0][x][z].linked != null;
                    if (level == 3 && bridged) {
                        release();
                        return;
                    }
                    // Creates each missing tile from level 1 up to the chosen level, one layer
                    // higher when bridged. The last one created is at the chosen level, so tile is
                    // set afterwards whenever that level is 1 or more.
                    for (int current = 1; current <= level; current++) {
                        if (DefaultServer.tiles[current][x][z] == null) {
                            tile = DefaultServer.tiles[current][x][z] = new TileEntry(current, x, z);
                            if (bridged)
                                tile.layer++;
                        }
                    }
                }
                // The frame node is reused only while its key matches curve's low byte. Otherwise
                // a new empty frame replaces it, which drops particles filed under the older key.
                // For example, curve 0x1234 gives key 0x34.
                if (tile.frameNode == null) {
                    tile.frameNode = new AnimationFrame();
                    tile.frameKey = (byte) (curve & 0xffL);
                } else if (tile.frameKey != (byte) (curve & 0xffL)) {
                    tile.frameNode = new AnimationFrame();
                    tile.frameKey = (byte) (curve & 0xffL);
                }
                tile.frameNode.entries.insert((byte) 110, this);
            }
        } else {
            release();
        }
    }

    /**
     * movement is a tick count, and every per-tick rate below is multiplied by it.
     */
    public void advance(long delta, int movement) {
        remainingLife -= movement;
        if (remainingLife <= 0)
            release();
        else {
            // Unshifted coordinates are taken once, before any force moves the particle, so drag
            // and all affector distances use the position at the start of the step.
            int x = tileX >> SceneScale.cellShift;
            int y = xOffset >> SceneScale.cellShift;
            int z = yOffset >> SceneScale.cellShift;
            ParticleSystem system = owner.owner;
            ColorTween definition = owner.tween;
            // A zero colorMask skips both the colour blend and the alpha blend.
            if (definition.colorMask != 0) {
                // Each 16-bit channel keeps its high byte in tileY and its low byte in secondaryColour
                if (lifetime - remainingLife <= definition.blendHeight) {
                    // Example: a red high byte of 0x80 in tileY and a low byte of 0x40 give
                    // 0x8040. A rate of 100 over 2 ticks makes 0x8108, stored back as high 0x81
                    // and low 0x08. Red uses velocityX, green velocityZ and blue velocityY.
                    int red = (tileY >> 8 & 65280) + (secondaryColour >> 16 & 255) + definition.velocityX * movement;
                    int green = (tileY & 65280) + (secondaryColour >> 8 & 255) + definition.velocityZ * movement;
                    int blue = (tileY << 8 & 65280) + (secondaryColour & 255) + definition.velocityY * movement;
                    // Clamping to 0..65535 stops a carry or borrow from spilling into a
                    // neighbouring channel when the bytes are repacked.
                    if (red < 0)
                        red = 0;
                    else if (red > 65535)
                        red = 65535;
                    if (green < 0)
                        green = 0;
                    else if (green > 65535)
                        green = 65535;
                    if (blue < 0)
                        blue = 0;
                    else if (blue > 65535)
                        blue = 65535;
                    // Clearing only the low 24 bits keeps both alpha bytes intact.
                    tileY &= ~0xffffff;
                    tileY |= ((red & 65280) << 8) + (green & 65280) + ((blue & 65280) >> 8);
                    secondaryColour &= ~0xffffff;
                    secondaryColour |= ((red & 255) << 16) + ((green & 255) << 8) + (blue & 255);
                }
                // Alpha blends in its own age window, blendWidth, and uses the top byte of each
                // int.
                if (lifetime - remainingLife <= definition.blendWidth) {
                    int alpha = (tileY >> 16 & 65280) + (secondaryColour >> 24 & 255) + definition.deltaY * movement;
                    if (alpha < 0)
                        alpha = 0;
                    else if (alpha > 65535)
                        alpha = 65535;
                    tileY &= 16777215;
                    tileY |= (alpha & 65280) << 16;
                    secondaryColour &= 16777215;
                    secondaryColour |= (alpha & 255) << 24;
                }
            }
            // Scale and draw priority change linearly while the age is inside their windows, and
            // only when speed or targetAngle is not -1.
            if (definition.speed != -1 && lifetime - remainingLife <= definition.stepDivisor)
                velocityScale += definition.stepZ * movement;
            if (definition.targetAngle != -1 && lifetime - remainingLife <= definition.scaledTarget)
                priority += definition.stepHeight * movement;
            // Works on int copies so that affector sums may exceed short range before the rescale
            // below.
            int vX = velocityX;
            int vY = velocityY;
            int vZ = velocityZ;
            boolean velocityChanged = false;
            // Drag grows with distance from the emitter centroid, linearly for mode 1 and squared
            // for mode 2. Example for mode 1: flagB 4, distance 1024 and movement 1 give a drag of
            // 4096, so the scale loses 4096/262144, which is 1/64.
            if (definition.startX == 1) {
                int dx = x - owner.centroidX;
                int dy = y - owner.centroidY;
                int dz = z - owner.centroidZ;
                int distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
                long drag = definition.flagB * distance * movement;
                velocityScale = (int) (velocityScale - (velocityScale * drag >> 18));
            } else if (definition.startX == 2) {
                int dx = x - owner.centroidX;
                int dy = y - owner.centroidY;
                int dz = z - owner.centroidZ;
                int distanceSq = dx * dx + dy * dy + dz * dz;
                long drag = definition.flagB * distanceSq * movement;
                velocityScale = (int) (velocityScale - (velocityScale * drag >> 28));
            }
            // Walks system.queue as a circular list from head.next back to head. Affectors of kind
            // 1 and those whose id is not in primaryIds are skipped.
            if (definition.primaryIds != null) {
                LinkedList linkList = system.queue;
                Node node = linkList.head;
                for (Node current = node.next; current != node; current = current.next) {
                    ProjectedConfig affector = (ProjectedConfig) current;
                    ViewBounds view = affector.viewBounds;
                    if (view.kind != 1) {
                        boolean matched = false;
                        for (int index = 0; index < definition.primaryIds.length; index++) {
                            if (definition.primaryIds[index] == view.id) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            int dx = x - affector.originX;
                            // The affector origin is read from originX, width and originY as x, y
                            // and z.
                            int dy = y - affector.width;
                            int dz = z - affector.originY;
                            long distanceSq = dx * dx + dy * dy + dz * dz;
                            if (distanceSq <= view.rangeSquared) {
                                int distance = (int) Math.sqrt(distanceSq);
                                // A distance of zero is clamped to 1, since it divides the
                                // alignment and the radial push below.
                                if (distance == 0)
                                    distance = 1;
                                // The dot product of the offset with the affector direction is
                                // scaled by 65535/(view.scale*distance). The force applies only at
                                // or above minDot, which limits it to a cone around the affector
                                // direction.
                                long alignment = (dx * affector.resultX + dy * view.dirY + dz * affector.resultY) * 65535L / (view.scale * distance);
                                if (alignment >= view.minDot) {
                                    // Falloff 1 subtracts (distance>>4)*strength and falloff 2
                                    // subtracts the squared form. Any other value subtracts
                                    // nothing. Example: distance 64 and strength 3 give 12 for
                                    // linear and 48 for squared.
                                    int offset = 0;
                                    if (view.falloff == 1)
                                        offset = (distance >> 4) * view.strength;
                                    else if (view.falloff == 2)
                                        offset = (distance >> 4) * (distance >> 4) * view.strength;
                                    // Mode 0 adds the affector direction, less the falloff, per
                                    // tick. Other modes push radially along the unit offset in
                                    // 15-bit fixed point. spaceFlag 0 changes the velocity, and
                                    // any other value moves the position directly.
                                    if (view.mode == 0) {
                                        if (view.spaceFlag == 0) {
                                            vX += (affector.resultX - offset) * movement;
                                            vY += (view.dirY - offset) * movement;
                                            vZ += (affector.resultY - offset) * movement;
                                            velocityChanged = true;
                                        } else {
                                            tileX += (affector.resultX - offset) * movement;
                                            xOffset += (view.dirY - offset) * movement;
                                            yOffset += (affector.resultY - offset) * movement;
                                        }
                                    } else {
                                        // Example: dx 3, distance 5 and scale 2 give (3<<15)/5 =
                                        // 19660, times 2 = 39320. With movement 1 and the shift by
                                        // 15, that adds 1.
                                        int pushX = (dx << 15) / distance * view.scale;
                                        int pushY = (dy << 15) / distance * view.scale;
                                        int pushZ = (dz << 15) / distance * view.scale;
                                        if (view.spaceFlag == 0) {
                                            vX += pushX * movement >> 15;
                                            vY += pushY * movement >> 15;
                                            vZ += pushZ * movement >> 15;
                                            velocityChanged = true;
                                        } else {
                                            tileX += pushX * movement >> 15;
                                            xOffset += pushY * movement >> 15;
                                            yOffset += pushZ * movement >> 15;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // For each secondary id, affectors come from cacheTable through findFirst and then
            // findNext until null, with no kind filter. Every branch must step with findNext, or
            // the loop would never end.
            if (definition.secondaryIds != null) {
                for (int index = 0; index < definition.secondaryIds.length; index++) {
                    ProjectedConfig affector = (ProjectedConfig) CacheHolder.cacheTable.findFirst(-12822, definition.secondaryIds[index]);
                    while (affector != null) {
                        ViewBounds view = affector.viewBounds;
                        int dx = x - affector.originX;
                        int dy = y - affector.width;
                        int dz = z - affector.originY;
                        long distanceSq = dx * dx + dy * dy + dz * dz;
                        if (distanceSq > view.rangeSquared)
                            affector = (ProjectedConfig) CacheHolder.cacheTable.findNext((byte) 77);
                        else {
                            int distance = (int) Math.sqrt(distanceSq);
                            if (distance == 0)
                                distance = 1;
                            long alignment = (dx * affector.resultX + dy * view.dirY + dz * affector.resultY) * 65535L / (view.scale * distance);
                            if (alignment < view.minDot)
                                affector = (ProjectedConfig) CacheHolder.cacheTable.findNext((byte) 94);
                            else {
                                int offset = 0;
                                if (view.falloff == 1)
                                    offset = (distance >> 4) * view.strength;
                                else if (view.falloff == 2)
                                    offset = (distance >> 4) * (distance >> 4) * view.strength;
                                if (view.mode == 0) {
                                    if (view.spaceFlag == 0) {
                                        vX += (affector.resultX - offset) * movement;
                                        vY += (view.dirY - offset) * movement;
                                        vZ += (affector.resultY - offset) * movement;
                                        velocityChanged = true;
                                    } else {
                                        tileX += (affector.resultX - offset) * movement;
                                        xOffset += (view.dirY - offset) * movement;
                                        yOffset += (affector.resultY - offset) * movement;
                                    }
                                } else {
                                    int pushX = (dx << 15) / distance * view.scale;
                                    int pushY = (dy << 15) / distance * view.scale;
                                    int pushZ = (dz << 15) / distance * view.scale;
                                    if (view.spaceFlag == 0) {
                                        vX += pushX * movement >> 15;
                                        vY += pushY * movement >> 15;
                                        vZ += pushZ * movement >> 15;
                                        velocityChanged = true;
                                    } else {
                                        tileX += pushX * movement >> 15;
                                        xOffset += pushY * movement >> 15;
                                        yOffset += pushZ * movement >> 15;
                                    }
                                }
                                affector = (ProjectedConfig) CacheHolder.cacheTable.findNext((byte) 85);
                            }
                        }
                    }
                }
            }
            // Tertiary ids are resolved to indices once and cached in definition.auxValues, which
            // every particle using this tween shares. loadSequenceDefinition runs first so that
            // sequenceTable.get finds the entry.
            if (definition.tertiaryIds != null) {
                if (definition.auxValues == null) {
                    definition.auxValues = new int[definition.tertiaryIds.length];
                    for (int index = 0; index < definition.tertiaryIds.length; index++) {
                        SequenceEffect.loadSequenceDefinition(definition.tertiaryIds[index], true);
                        definition.auxValues[index] = ((IntNode) DefinitionCache.sequenceTable.get(definition.tertiaryIds[index], (byte) -30)).index;
                    }
                }
                // These are constant forces with no range, cone or falloff test.
                for (int index = 0; index < definition.auxValues.length; index++) {
                    ViewBounds view = OpacitySettings.viewBoundsArray[definition.auxValues[index]];
                    if (view.spaceFlag == 0) {
                        vX += view.offsetX * movement;
                        vY += view.dirY * movement;
                        vZ += view.offsetZ * movement;
                        velocityChanged = true;
                    } else {
                        tileX += view.offsetX * movement;
                        xOffset += view.dirY * movement;
                        yOffset += view.offsetZ * movement;
                    }
                }
            }
            if (velocityChanged) {
                // Keep the direction within short range, moving the lost precision into the scale
                while (vX > 32767 || vY > 32767 || vZ > 32767 || vX < -32767 || vY < -32767 || vZ < -32767) {
                    // Halving all three components while doubling the scale keeps the product the
                    // same but drops a low bit. Example: vX 40000 with scale 100 becomes 20000
                    // with scale 200, still 4,000,000 in total, now within short range.
                    vX >>= 1;
                    vY >>= 1;
                    vZ >>= 1;
                    velocityScale <<= 1;
                }
                velocityX = (short) vX;
                velocityY = (short) vY;
                velocityZ = (short) vZ;
            }
            // The long multiply avoids int overflow. Example: velocityX 8192 times scale 1024 is
            // 2^23, which shifted right by 23 moves the particle 1 unit per tick, multiplied by
            // movement.
            tileX = (int) (tileX + ((long) velocityX * velocityScale >> 23) * movement);
            xOffset = (int) (xOffset + ((long) velocityY * velocityScale >> 23) * movement);
            yOffset = (int) (yOffset + ((long) velocityZ * velocityScale >> 23) * movement);
        }
    }

    /**
     * slotCount is the next free index of the system's slot ring and wraps at 8192 (8191 + 1 &
     * 8191 = 0).
     */
    public void registerSlot() {
        int slot = owner.owner.slotCount;
        // An occupied slot evicts its older particle through release. This caps how many particles
        // stay registered per system.
        if (owner.owner.particleSlots[slot] != null)
            owner.owner.particleSlots[slot].release();
        owner.owner.particleSlots[slot] = this;
        slotIndex = (short) owner.owner.slotCount;
        owner.owner.slotCount = slot + 1 & 8191;
        owner.particles.insertNode(-9, this);
    }

    /**
     * Sets the same fields as initialize and registers the new particle the same way.
     */
    public Particle(ParticleEmitter emitter, int x, int y, int z, int dirX, int dirY, int dirZ, int scale, int life, int colour, int drawPriority, int frame, boolean flag) {
        owner = emitter;
        tileX = x << SceneScale.cellShift;
        xOffset = y << SceneScale.cellShift;
        yOffset = z << SceneScale.cellShift;
        tileY = colour;
        life = remainingLife = (short) life;
        lifetime = (short) life;
        priority = drawPriority;
        frameIndex = frame;
        velocityX = (short) dirX;
        velocityY = (short) dirY;
        velocityZ = (short) dirZ;
        velocityScale = scale;
        plane = owner.camera.plane;
        registerSlot();
    }
}
